/*
 * Shows the report-detail screen: a 100-character description box, a grid of chosen images and a
 * submit button. The activity only wires views and forwards every tap, back-press and activity
 * result to ReportIntroducePresenter together with the current ReportIntroduceAdapter. The
 * presenter calls back through the View methods to update counts, swap image lists, toggle delete
 * mode and show dialogs. The presenter is created in initDataFromFront and the adapter in
 * onCreateContentView, and later callbacks assume both already exist.
 */
package com.syvero.content.business.report;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.tutils.ThreadPool;
import com.syvero.content.business.util.CursorColorUtils;
import com.syvero.content.business.util.old.SysUtils;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.tuser.setting.view.NoScrollGridView;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportIntroduceActivity extends ContentTitleActivity implements ReportIntroduceContract.View {

    /**
     * This result code is set just before finishing, after the user confirms the success dialog,
     * so the opener can tell a completed report apart from a back-press.
     */
    public static final int ClOSE_VIEW = 14;
    private TextView reportTitle, chatSource, imageSource, reportNumber, reportPicTitle;
    private LinearLayout chatChooseView;
    private RelativeLayout chatView, imageView;
    private ReportIntroduceContract.Presenter presenter;
    private EditText reportValue;
    private ReportIntroduceAdapter myAdapter;
    private View mView;
    private NoScrollGridView gridView;

    /**
     * Reads the extras under the ReportAssist keys plus a literal "reasonId" key, then builds the
     * presenter. The presenter is only created when the Intent carries extras, so the screen
     * expects to be opened with them.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (null != getIntent() && null != getIntent().getExtras()) {
            String userId = LoginUtils.getInstance().getId();
            String myFeedId = getIntent().getStringExtra(ReportAssist.MY_FEED_ID);
            String reportFeedId = getIntent().getStringExtra(ReportAssist.REPORT_FEED_ID);
            String type = getIntent().getStringExtra(ReportAssist.TYPE);
            String reasonId = getIntent().getStringExtra("reasonId");
            Serializable reportObject = getIntent().getSerializableExtra(ReportAssist.REPORT_OBJECT);
            String reportFeedAvatar = getIntent().getStringExtra(ReportAssist.REPORT_FEED_AVATAR);
            String reportFeedTitle = getIntent().getStringExtra(ReportAssist.REPORT_FEED_TITLE);
            presenter = new ReportIntroducePresenter(this, userId, myFeedId,
                    reportFeedId, type, reasonId, reportObject, reportFeedAvatar, reportFeedTitle);
        }
    }

    /**
     * Forwards delete taps from the adapter to the presenter, together with the adapter currently
     * in use, so the presenter edits that adapter's list.
     */
    ReportDeleteImageContract listener = new ReportDeleteImageContract() {

        @Override
        public void onDeleteImageClick(int position) {
            presenter.onDeleteImageClick(myAdapter, position);
        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder header = new Header.Builder(this, headerLayout);
        header.setTitle(R.string.tnc_report);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first and finishes about 100 ms later on ThreadPool, which
                // gives the keyboard time to close before the window goes away.
                SysUtils.dismissKeyBoard(ReportIntroduceActivity.this);
                ThreadPool.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
            }
        });
        header.setRightButton(R.string.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete mode is switched off before submitting, so delete taps on tiles are
                // ignored while the report is sent.
                if (null != myAdapter) {
                    myAdapter.setIsDel(false);
                }
                // The description is trimmed, so text made only of spaces reaches the presenter as
                // an empty string.
                presenter.onRightButtonClick(myAdapter, reportValue.getText().toString().trim());
            }
        });

        return header.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(getContext(), R.layout.activity_report_introduce_view, null);
        reportTitle = (TextView) mView.findViewById(R.id.tv_report_title);
        chatChooseView = (LinearLayout) mView.findViewById(R.id.ll_chat_choose_value);
        chatView = (RelativeLayout) mView.findViewById(R.id.rl_chat_source);
        imageView = (RelativeLayout) mView.findViewById(R.id.rl_image_source);
        chatSource = (TextView) mView.findViewById(R.id.tv_chat_source);
        imageSource = (TextView) mView.findViewById(R.id.tv_image_source);
        reportValue = (EditText) mView.findViewById(R.id.et_report_value);
        CursorColorUtils.setCursorColor(reportValue, ThemeConfigUtil.getColor("com_cursorColor"));
        reportNumber = (TextView) mView.findViewById(R.id.tv_report_number);
        reportPicTitle = (TextView) mView.findViewById(R.id.report_value_pic);
        gridView = (NoScrollGridView) mView.findViewById(R.id.gridView);
        // Caps reportValue at 100 through EditTextLengthFilter and hands the filter the
        // reportNumber view. Setting the filter array replaces any filters declared in the layout.
        EditTextLengthFilter filter = new EditTextLengthFilter(getContext(), 100, reportNumber, "");
        reportValue.setFilters(new InputFilter[]{filter});
        // Creates the adapter with a null list, so the grid starts with only the add tile
        // (getCount is 1). This must run before showViewWithType, because that path reaches
        // isShowRightButton, which reads myAdapter.
        showImageData(null);
        presenter.showViewWithType();
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onOpenChooseChatValue(view);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onOpenChooseImageValue(myAdapter);
            }
        });

        // Returning true only for ACTION_MOVE swallows drag gestures, so the grid does not scroll.
        // Down and up events still pass through, so item clicks keep working.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    android.view.View view, int position, long id) {
                presenter.onGridViewItemClick(myAdapter, view, position, id);
            }
        });

    }

    /**
     * This is left empty because the presenter is created directly in initDataFromFront.
     */
    @Override
    public void setPresenter(ReportIntroduceContract.Presenter presenter) {

    }

    /**
     * Shows the description box and counter and hides the chat-choice block. The type is only
     * passed on to isShowRightButton.
     */
    @Override
    public void showView(String type) {
        reportTitle.setText(R.string.tnc_report_introduce);
        reportValue.setVisibility(android.view.View.VISIBLE);
        reportNumber.setVisibility(android.view.View.VISIBLE);
        chatChooseView.setVisibility(android.view.View.GONE);
        isShowRightButton(type);
    }

    /**
     * A chatNumber of 0 shows the "choose" prompt; any other value shows the count plus a suffix.
     * The adapter count includes the add tile, so a count of 3 shows "2" plus the image suffix and
     * a count of 1 shows the prompt. It relies on myAdapter having been created in
     * onCreateContentView.
     */
    @Override
    public void showSourceNumber(int chatNumber, String type) {
        if (chatNumber != 0) {
            chatSource.setText(chatNumber + getString(R.string.tnc_report_message_num));
        } else {
            chatSource.setText(getString(R.string.tnc_report_choose));
        }
        if (myAdapter.getCount() != 1) {
            gridView.setVisibility(View.VISIBLE);
            mView.findViewById(R.id.rl_report_image_list).setVisibility(View.VISIBLE);
            imageSource.setText(myAdapter.getCount() - 1 + getString(R.string.tnc_report_choose_image_num));
        } else {
            imageSource.setText(getString(R.string.tnc_report_choose));
        }
    }

    /**
     * Uses the same arithmetic on the value passed in, so callers must pass a count that includes
     * the add tile. For example, 4 displays "3", and 1 shows the prompt.
     */
    @Override
    public void showImgSourceNumber(int imageSourceNumber) {
        if (imageSourceNumber != 1) {
            imageSource.setText(imageSourceNumber - 1 + getString(R.string.tnc_report_choose_image_num));
        } else {
            imageSource.setText(getString(R.string.tnc_report_choose));
        }
    }

    /**
     * Keeps the existing adapter and only swaps its list when one exists, so the delete-mode flag
     * survives the update.
     */
    @Override
    public void showImageData(List<ReportImageSource> list) {
        if (myAdapter == null) {
            myAdapter = new ReportIntroduceAdapter(getContext(), list, listener);
            gridView.setAdapter(myAdapter);
        } else {
            myAdapter.setNotifyData(list);
        }
    }

    /**
     * Always builds a fresh adapter, so isDel returns to its default of true, and the grid rebinds
     * from scratch.
     */
    @Override
    public void setAdapterData(List<ReportImageSource> mList) {
        myAdapter = null;
        myAdapter = new ReportIntroduceAdapter(getContext(), mList, listener);
        gridView.setAdapter(myAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then every result goes to the presenter. Image-picker and camera
        // results therefore reach it through this path.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showToast(String str) {
        ToastUtil.showTextViewPrompt(str);
    }

    /**
     * Enables submit only when the adapter holds at least one image, that is, when its count is
     * above the single add tile. A count of 1 disables it. The type argument does not affect the
     * outcome.
     */
    @Override
    public void isShowRightButton(String type) {
        if (null != myAdapter && myAdapter.getCount() > 1) {
            mHeader.setRightBtnEnable(true);
        } else {
            mHeader.setRightBtnEnable(false);
        }
    }

    /**
     * The dialog cannot be dismissed by cancelling. Only a callback value of 0 sets ClOSE_VIEW and
     * closes the screen; any other value leaves it open.
     */
    @Override
    public void showDialogReportFinish() {
        TCommonDialogBean dialogBean = new TCommonDialogBean();
        dialogBean.setTitle(getResources().getString(R.string.report_success_text));
        dialogBean.setTitleColor(getResources().getColor(R.color.c28));
        dialogBean.setRightButText(getResources().getString(R.string.content_dialog_prompt_confirm));
        dialogBean.setNotCancel(true);
        dialogBean.setRightButColor(this.getResources().getColor(R.color.content_color_007aff));
        new DialogProvider().showNewDialog(this, dialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 0) {
                    ReportIntroduceActivity.this.setResult(ClOSE_VIEW);
                    ReportIntroduceActivity.this.finish();
                }
            }
        });

    }

    /**
     * The option list and the colour map share the same running index, so entry 0 is the camera
     * and entry 1 is the album. The callback below maps those same indexes to presenter calls, so
     * reordering the entries means changing both places.
     */
    @Override
    public void showDialogChooseImage() {
        List<String> listStr = new ArrayList<>();
        Map<Integer, Integer> listColor = new HashMap<>();
        int index = 0;
        listStr.add(getResources().getString(R.string.content_menu_photograph));
        listColor.put(index, getResources().getColor(R.color.content_color_222222));
        index++;
        listStr.add(getResources().getString(R.string.content_menu_choose_from_album));
        listColor.put(index, getResources().getColor(R.color.content_color_222222));

        TOperateDialogBean operateDialogBean = new TOperateDialogBean();
        operateDialogBean.setBottomStr(getResources().getString(R.string.cancel));
        operateDialogBean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));

        operateDialogBean.setListStr(listStr);
        operateDialogBean.setListColor(listColor);

        new DialogProvider().showNewOperateDialog(this, operateDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // Any value other than 0 or 1, including the bottom cancel entry if it reports
                // another index, triggers nothing.
                if (null != presenter) {
                    if (integer == 0) {
                        presenter.onTakePicButtonClick();
                    } else if (integer == 1) {
                        presenter.onPictureButtonClick(myAdapter);
                    }
                }
            }
        });

    }

    /**
     * Only has an effect once the adapter exists. The flag is read at tap time by each tile's
     * delete listener.
     */
    @Override
    public void setDelPic(boolean isDel) {
        if (null != myAdapter) {
            myAdapter.setIsDel(isDel);
        }
    }

    /**
     * Returns the activity itself, which serves as the context for inflation, the adapter and
     * EditTextLengthFilter.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
