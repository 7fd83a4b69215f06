/*
 * Form screen that applies for an invoice covering the transactions chosen on the previous screen,
 * either as a company or as a person. The intent supplies the selected trade flow numbers and
 * their total amount. The presenter supplies cached earlier entries for prefilling, validates the
 * input and sends the application. A wheel picker sets type to "1" or "2" through typeMap, and
 * switchViewType shows the matching form section. Confirm validates only the visible section and
 * builds an apply input with one trade info per flow number. onApplyInvoiceSuccess then opens the
 * success screen with the title and amount and finishes this one.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuDrawInvoiceApplyInput;
import com.syvero.transportation.bean.MuDrawInvoiceApplyInputTradeInfo;
import com.syvero.transportation.card.interfaces.IWheelDataChangeCallback;
import com.syvero.transportation.card.interfaces.utils.SingleCheckListener;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.InvoiceCommitContract;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.presenter.InvoiceCommitPresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MuWalletInvoiceCommitActivity extends MuBaseTitleActivity
        implements InvoiceCommitContract.View, View.OnClickListener {
    private static final String TAG = MuWalletInvoiceCommitActivity.class.getSimpleName();
    private View rootView;

    private Button btnConfirm;
    private InvoiceCommitContract.Presenter mPresenter;

    private MuDrawInvoiceApplyInput cachedDataCompany;
    private MuDrawInvoiceApplyInput cachedDataSelf;

    private View vType;
    private TextView tvType;
    /**
     * Invoice type code: "1" for the company form and "2" for the personal form, matching the
     * values sent in onClick and set by mapTypes.
     */
    private String type = "1";
    /**
     * Labels offered by the type picker; mapTypes keys typeMap by these same array entries, so a
     * renamed label still maps to its code.
     */
    private String[] types = {"单位", "个人"};
    private List<String> typeList = Arrays.asList(types);
    /**
     * Created lazily on the first tap on the type row and reused after that.
     */
    private SingleCheckListener singleCheckListener;
    private HashMap<String, String> typeMap = new HashMap<>();

    private View vCompany;
    private View vSelf;

    // 公司、个人相关输入框
    private InvoiceFormView ifvInvoiceTitle;
    private InvoiceFormView ifvInvoicePhone;
    private InvoiceFormView ifvInvoiceId;
    private InvoiceFormView ifvInvoiceAddress;
    private InvoiceFormView ifvInvoiceBank;
    private InvoiceFormView ifvInvoicePhoneSelf;
    private InvoiceFormView ifvInvoiceTitleSelf;
    private InvoiceFormView ifvInvoiceTotalAmount;
    private InvoiceFormView ifvInvoiceRechargeAmount;

    /**
     * Trade flow numbers from the "selectedItems" extra; null when the extra is absent, in which
     * case an empty trade list is sent.
     */
    private ArrayList<String> flowNos;
    /**
     * Total from the "amount" extra, 0 when missing; it is only shown and passed on, never
     * recomputed here.
     */
    private int amount;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getResources().getString(R.string.muwallet_invoice_commit_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_muwallet_invoice_commit, null);

        vType = rootView.findViewById(R.id.muwallet_invoice_choose_type_choose_rl);
        tvType = (TextView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_type);

        ifvInvoiceTitle = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_title);
        ifvInvoicePhone = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_phone);
        ifvInvoiceId = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_id);
        ifvInvoiceAddress = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_address);
        ifvInvoiceBank = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_bank);
        ifvInvoiceTitleSelf = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_title_self);
        ifvInvoicePhoneSelf = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_phone_self);
        ifvInvoiceTotalAmount = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_total_amount);
        ifvInvoiceRechargeAmount = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_recharge_amount);
        btnConfirm = (Button) rootView.findViewById(R.id.muwallet_invoice_choose_confirm_btn);

        vType.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // Titles are single-line text capped at 50 characters; phone fields below take digits
        // only, capped at 11.
        ifvInvoiceTitle.getInputET().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        ifvInvoiceTitle.getInputET().setMaxLines(1);
        ifvInvoiceTitle.getInputET().setInputType(InputType.TYPE_CLASS_TEXT);
        ifvInvoiceTitleSelf.getInputET().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        ifvInvoiceTitleSelf.getInputET().setMaxLines(1);
        ifvInvoiceTitleSelf.getInputET().setInputType(InputType.TYPE_CLASS_TEXT);
        ifvInvoicePhone.getInputET().setInputType(InputType.TYPE_CLASS_NUMBER);
        ifvInvoicePhone.getInputET().setMaxLines(1);
        ifvInvoicePhone.getInputET().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        ifvInvoicePhoneSelf.getInputET().setInputType(InputType.TYPE_CLASS_NUMBER);
        ifvInvoicePhoneSelf.getInputET().setMaxLines(1);
        ifvInvoicePhoneSelf.getInputET().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        ifvInvoiceId.getInputET().setMaxLines(1);
        ifvInvoiceId.getInputET().setInputType(InputType.TYPE_CLASS_NUMBER);
        ifvInvoiceAddress.getInputET().setMaxLines(1);
        ifvInvoiceAddress.getInputET().setInputType(InputType.TYPE_CLASS_TEXT);
        ifvInvoiceBank.getInputET().setMaxLines(1);
        ifvInvoiceBank.getInputET().setInputType(InputType.TYPE_CLASS_TEXT);

        vCompany = rootView.findViewById(R.id.muwallet_invoice_choose_company);
        vSelf = rootView.findViewById(R.id.muwallet_invoice_choose_self);

        // switchViewType calls mPresenter, so this relies on initDataFromFront having already run.
        switchViewType();
        return rootView;
    }

    private void switchViewType() {
        // If type matches neither form, the visibility and the type label are left unchanged.
        if (mPresenter.isCompany(type)) {
            vCompany.setVisibility(View.VISIBLE);
            vSelf.setVisibility(View.GONE);
            tvType.setText(R.string.muwallet_invoice_commit_type_company);
        } else if (mPresenter.isSelf(type)) {
            vSelf.setVisibility(View.VISIBLE);
            vCompany.setVisibility(View.GONE);
            tvType.setText(R.string.muwallet_invoice_commit_type_self);
        }
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mapTypes();
        mPresenter = new InvoiceCommitPresenter(this);
        if (getIntent() != null) {
            flowNos = getIntent().getStringArrayListExtra("selectedItems");
            amount = getIntent().getIntExtra("amount", 0);
            if (flowNos != null) {

            }
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Cached entries must be loaded before setupViews reads them.
        initCachedData();
        setupViews();
    }

    private void initCachedData() {
        cachedDataCompany = mPresenter.getCachedCompanyData();
        cachedDataSelf = mPresenter.getCachedSelfData();
    }

    private void mapTypes() {
        typeMap.put(types[0], "1");
        typeMap.put(types[1], "2");
    }

    private void setupViews() {
        // Both amount fields show the same total from the intent and are made read-only below.
        ifvInvoiceTotalAmount.getInputET().setText(getResources().getString(R.string.muwallet_common_many_yuan,
                MuWalletUtils.countShowAmount(amount)));
        ifvInvoiceRechargeAmount.getInputET().setText(getResources().getString(R.string.muwallet_common_many_yuan,
                MuWalletUtils.countShowAmount(amount)));
        setETEditAble(ifvInvoiceTotalAmount.getInputET(), false);
        setETEditAble(ifvInvoiceRechargeAmount.getInputET(), false);
        // Prefills from the cached company entry; without one, only the phone is filled, from the
        // stored mobile number. The personal form below follows the same rule.
        if (cachedDataCompany != null) {
            ifvInvoiceTitle.setInputText(cachedDataCompany.getDrawInvoiceName());
            ifvInvoicePhone.setInputText(cachedDataCompany.getMobile());
            ifvInvoiceId.setInputText(cachedDataCompany.getTaxpayerNo());
        } else {
            ifvInvoicePhone.setInputText(SharedPreferencesUtil.getInstance().getMobile());
        }
        if (cachedDataSelf != null) {
            ifvInvoiceTitleSelf.setInputText(cachedDataSelf.getDrawInvoiceName());
            ifvInvoicePhoneSelf.setInputText(cachedDataSelf.getMobile());
        } else {
            ifvInvoicePhoneSelf.setInputText(SharedPreferencesUtil.getInstance().getMobile());
        }
    }

    /**
     * Clearing focusable and focusable-in-touch-mode as well as enabled keeps the field from
     * taking focus or opening the keyboard.
     */
    private void setETEditAble(EditText et, boolean canBeEdited) {
        et.setEnabled(canBeEdited);
        et.setFocusable(canBeEdited);
        et.setFocusableInTouchMode(canBeEdited);
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            if (mPresenter.isCompany(type)) {
                boolean tOk = mPresenter.checkTitle(ifvInvoiceTitle.getInputText());
                // Checks are chained, so each runs only if the previous one passed. For example,
                // an invalid title makes tOk false, and then checkPhone and checkTaxId are never
                // called.
                boolean pOk = tOk && mPresenter.checkPhone(ifvInvoicePhone.getInputText());
                boolean idOk = pOk && mPresenter.checkTaxId(ifvInvoiceId.getInputText());
                if (tOk && pOk && idOk) {
                    MuDrawInvoiceApplyInput input = new MuDrawInvoiceApplyInput();
                    input.setDrawInvoiceName(ifvInvoiceTitle.getInputText());
                    // Only the company form carries a taxpayer number; the personal form below
                    // sends type "2" without one.
                    input.setInvoiceType("1");
                    input.setMobile(ifvInvoicePhone.getInputText());
                    input.setTaxpayerNo(ifvInvoiceId.getInputText());
                    input.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
                    List<MuDrawInvoiceApplyInputTradeInfo> items = new ArrayList<>();

                    if(flowNos != null){
                        int len = flowNos.size();
                        for (int i = 0; i < len; i++) {
                            String flowNo = flowNos.get(i);
                            MuDrawInvoiceApplyInputTradeInfo item = new MuDrawInvoiceApplyInputTradeInfo();
                            item.setTradeFlowNo(flowNo);
                            items.add(item);
                        }
                    }

                    // One trade info per selected flow number, each carrying only its trade flow
                    // number.
                    input.setInvoiceInfoList(items);
                    mPresenter.applyInvoice(input);
                }
            } else if (mPresenter.isSelf(type)) {
                boolean tOk = mPresenter.checkTitle(ifvInvoiceTitleSelf.getInputText());
                boolean pOk = tOk && mPresenter.checkPhone(ifvInvoicePhoneSelf.getInputText());

                if (tOk && pOk) {
                    MuDrawInvoiceApplyInput input = new MuDrawInvoiceApplyInput();
                    input.setDrawInvoiceName(ifvInvoiceTitleSelf.getInputText());
                    input.setInvoiceType("2");
                    input.setMobile(ifvInvoicePhoneSelf.getInputText());
                    input.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
                    List<MuDrawInvoiceApplyInputTradeInfo> items = new ArrayList<>();

                    if(flowNos != null){
                        int len = flowNos.size();
                        for (int i = 0; i < len; i++) {
                            String flowNo = flowNos.get(i);
                            MuDrawInvoiceApplyInputTradeInfo item = new MuDrawInvoiceApplyInputTradeInfo();
                            item.setTradeFlowNo(flowNo);
                            items.add(item);
                        }
                    }
                    input.setInvoiceInfoList(items);
                    mPresenter.applyInvoice(input);
                }
            }
        } else if (v == vType) {
            if (singleCheckListener == null) {
                singleCheckListener = new SingleCheckListener(this);
            }
            // The picker reports the chosen label, which typeMap turns into a type code before the
            // form section is switched.
            singleCheckListener.handleCheck(v, tvType, typeList, new IWheelDataChangeCallback() {
                @Override
                public void wheelDataChangeCallback(String wheelData) {
                    type = typeMap.get(wheelData);
                    switchViewType();
                }
            });
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void onApplyInvoiceSuccess() {
         // The title comes from whichever section matches the current type and is passed to the
         // success screen.
         String title;
        if(mPresenter.isCompany(type)) {
             title = ifvInvoiceTitle.getInputText();
        } else {
             title = ifvInvoiceTitleSelf.getInputText();
        }

        // The intent total is passed on unchanged to the success screen.
        int amount = this.amount;

        OpenMuWalletAssisent.openInvoiceCommitSuccessActivity(this, title, amount);
        finish();
    }
}
