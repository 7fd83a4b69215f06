/*
 * Edits a contact's name or remark, phone numbers and emails in a RecyclerView list, then hands
 * the edited values to a presenter to save. initDataFromFront loads the contact passed to the
 * screen into a new presenter and sets the row offset from where the screen was opened.
 * onCreateContentView then builds the adapter from that presenter's data. The save button reads
 * the phone and email sections by list position and calls saveAddress or saveData. Edits reported
 * by the adapter mark the page as changed, so leaving it first asks for confirmation.
 */
package com.syvero.tcontact.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.tcontact.R;
import com.syvero.tcontact.adapter.ContactEditInfoAdapter;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.contract.ContactEditInfoContract;
import com.syvero.tcontact.presenter.ContactEditInfoPresenter;
import com.syvero.tcontact.router.TViewModuleRouter;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tcontactcommon.view.BaseTitleActivity;
import com.syvero.tcontactcommon.view.ClearEditText;
import com.syvero.tcontactcommon.view.base.Header;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

public class ContactEditInfoActivity extends BaseTitleActivity implements ContactEditInfoContract.View{
    private RecyclerView mRecyclerview;
    private ContactEditInfoContract.Presenter mPresenter;
    private View mView;
    private ContactEditInfoAdapter mAdapter;
    private String mFromWhere;
    /**
     * Offset of the phone section: phone rows start at position mBaseItemAmount + 1. It is 1 when
     * opened from the address flow and 3 otherwise.
     */
    private int mBaseItemAmount;
    /**
     * Set by the adapter's change callback and never reset, so after one edit every back press
     * asks for confirmation.
     */
    private boolean mIsChanged = false;
    private TViewModuleRouter mTViewModuleRouter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The extra may be missing or of another type; only a ContactPersonBean is given to the
        // presenter.
        Object data = getIntent().getSerializableExtra("person_bean");
        mPresenter = new ContactEditInfoPresenter(this);
        if (data instanceof ContactPersonBean) {
            mPresenter.setData((ContactPersonBean)data);
        }
        mTViewModuleRouter = new TViewModuleRouter();
        mFromWhere = mPresenter.getData().getFromWhere();
        // The origin decides both the offset and, on save, whether row 0 is read as a name or row
        // 1 as a remark.
        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ADDRESS)) {
            mBaseItemAmount  = 1;
        } else {
            mBaseItemAmount  = 3;
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setMiddleTitle(getString(R.string.contact_edit_contacts));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        builder.setRightButton(getString(R.string.contact_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerView.LayoutManager layoutManager = mRecyclerview.getLayoutManager();
                int phoneAmount = mAdapter.getPhoneNumbersAmount();
                int emailAmount = mAdapter.getEmailAmount();
                List<String> phoneList = new ArrayList<>();
                List<String> emailList = new ArrayList<>();
                // The bounds assume one row before the phones, two rows between the phones and the
                // emails, and one row after the emails. For example, with offset 3, two phones and
                // one email, itemCount is 3+3+2+1+1 = 10. Phone positions are then 4 and 5 (end
                // 10-1-3 = 6), which map to list indexes 0 and 1.
                for (int i = mBaseItemAmount + 1; i < mAdapter.getItemCount() - emailAmount - 3; i++) {
                    // A row scrolled off screen is not laid out; rowText then reads the value the
                    // adapter shows for it.
                    String phoneNumber = rowText(layoutManager, i, R.id.cet_edit_info_have_draw,
                            item(mPresenter.getData().getPhoneNumbers(), i - mBaseItemAmount - 1));
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        phoneList.add(phoneNumber);
                    }
                }
                // Emails start after the phones and the two rows that follow them. In the example
                // this is 3+3+2 = 8, ending before the trailing row at 9. Blank fields are dropped
                // from both lists.
                for (int i = mBaseItemAmount + 3 + phoneAmount; i < mAdapter.getItemCount() - 1 ; i++) {
                    String email = rowText(layoutManager, i, R.id.cet_edit_info_have_draw,
                            item(mPresenter.getData().getEmails(), i - (mBaseItemAmount + 3 + phoneAmount)));
                    if (!TextUtils.isEmpty(email)) {
                        emailList.add(email);
                    }
                }

                // The address flow saves the name from row 0, falling back to the title. Otherwise
                // the remark from row 1 is saved, falling back to the stored remark.
                if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ADDRESS)) {
                    String name = rowText(layoutManager, 0, R.id.cet_edit_info_no_draw, mPresenter.getData().getTitle());
                    mPresenter.saveAddress(name, phoneList, emailList);
                } else {
                    String remark = rowText(layoutManager, 1, R.id.cet_edit_info_no_draw, mPresenter.getData().getRemark());
                    mPresenter.saveData(remark, phoneList, emailList);
                }
            }
        });
        return builder.build();
    }

    /**
     * The text of the row's field, or stored (as the adapter binds it, null as "") when the row is
     * scrolled off screen and so not laid out.
     */
    private String rowText(RecyclerView.LayoutManager layoutManager, int position, int fieldId, String stored) {
        View row = layoutManager.findViewByPosition(position);
        if (row == null) {
            return stored == null ? "" : stored;
        }
        // Every row read here must contain a ClearEditText with the given id, or the cast fails.
        return ((ClearEditText) row.findViewById(fieldId)).getText().toString();
    }

    /** The list's value at index, or "" where the adapter shows an empty row. */
    private String item(List<String> list, int index) {
        return list != null && list.size() > index ? list.get(index) : "";
    }

    @Override
    public View onCreateContentView() {
        // initView must run before initListener, because the listener is attached to the adapter
        // that initView creates. It also needs mPresenter to be set already, since the adapter is
        // built from its data.
        initView();
        initListener();

        return mView;
    }

    @Override
    public void setPresenter(ContactEditInfoContract.Presenter presenter) {
        // Replaces the presenter that initDataFromFront created; later reads and saves go to this
        // one.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setSkin() {
        // With the default theme the top placeholder is transparent and the overlay is shown. Any
        // other theme hides the overlay and fills the placeholder with the theme's navigation bar
        // color.
        if(TextUtils.equals(ThemeConfigUtil.getCurrentResId(), "defColor")) {
            setTopPlaceholderColor(Color.TRANSPARENT);
            setTopOverlayVisibility(View.VISIBLE);
        } else {
            setTopOverlayVisibility(View.GONE);
            int bgColor = ThemeConfigUtil
                    .getColor("navBar_backgroundColor");
            setTopPlaceholderColor(bgColor);
        }
    }

    private void initView() {
        mView = View.inflate(this, R.layout.activity_contact_edit_info, null);
        mRecyclerview = (RecyclerView) mView
                .findViewById(R.id.t_contact_edit_info_recyclerview);
        // 使用LinearLayoutManager作为RecyclerView的布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        // 初始化adapter
        mAdapter = new ContactEditInfoAdapter(this, mPresenter.getData());
        mRecyclerview.setAdapter(mAdapter);
        setSkin();
    }

    private void initListener() {
        mAdapter.setItemChangedListener(new ContactEditInfoAdapter.OnItemChangedListener() {
            @Override
            public void onItemChanged() {
                // Only marks the page as changed; values are read from the rows on save, not from
                // this callback.
                mIsChanged = true;
            }
        });
    }

    @Override
    public void finishActivity() {
        // RESULT_OK tells the calling screen that the save went through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // With no edits the keyboard is hidden and the page closes at once. Otherwise a confirm
        // dialog with cancel and quit buttons is shown.
        if(!mIsChanged){
            SysUtils.dismissKeyBoard(this);
            finish();
        }else {
            mTViewModuleRouter.commonDialogs(ContactEditInfoActivity.this, getResources()
                    .getString(R.string.contact_quit_edit_page_hint), null, getResources()
                    .getString(R.string.contact_cancel), getResources().getString(R.string
                    .contact_quit), false, 0, getResources().getColor(R.color.c28), getResources()
                    .getColor(R.color.c8), getResources().getColor(R.color.search_result_color),
                    false)
                    .call(new Resolve() {
                        @Override
                        public void call(Object result) {
                            // Only a result string of "0" closes the page; any other result leaves
                            // the edits in place.
                            if(TextUtils.equals(result.toString(),"0")) {
                                SysUtils.dismissKeyBoard(ContactEditInfoActivity.this);
                                finish();
                            }
                        }
                    });
        }
    }
}
