/*
 * Lists accounts of this kind and searches among them. When the content view is created, the
 * fragment builds its presenter and immediately asks it for the user's own accounts. The search
 * button passes the typed text to the presenter. Whatever list the presenter returns through
 * showAppNoList replaces the adapter data. Tapping a row hands that row's item to the presenter's
 * gotoDetail.
 */
package com.calsatec.notification.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.calsatec.chat.adapter.ChatAppNoAdapter;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.notification.bean.TNPAppNo;
import com.calsatec.notification.contract.ChatAppNoContract;
import com.calsatec.notification.presenter.ChatAppNoPresenter;

import java.util.List;

public class ChatAppNoFragment extends BaseTitleFragment implements ChatAppNoContract.View {

    public static final String TAG = "ChatAppNoFragment";

    private NavigationBuilder mNavBuilder;
    private ChatAppNoContract.Presenter mPresenter;
    private ChatAppNoAdapter mAdapter;

    private EditText et_search;
    private Button bt_search;
    private RecyclerView rv_search_result;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navBuilder) {
        mNavBuilder = navBuilder != null ? navBuilder : new NavigationBuilder();

        mNavBuilder.setTitle(getString(R.string.official_account));
        mNavBuilder.setType(1);

        return mNavBuilder;
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(getActivity(), R.layout.activity_app_no, null);

        initView(contentView);

        // The presenter must be set before the query on the next line, because that query goes
        // through mPresenter.
        setPresenter(new ChatAppNoPresenter(this));
        // Requests the user's own list with the fixed arguments 0 and 100 before any search has
        // been typed.
        mPresenter.queryMyAppNo(0, 100);

        return contentView;
    }

    private void initView(View contentView) {
        et_search = (EditText) contentView.findViewById(R.id.et_search);
        bt_search = (Button) contentView.findViewById(R.id.bt_search);
        rv_search_result = (RecyclerView) contentView.findViewById(R.id.rv_search_result);

        // The adapter starts without data; rows appear only once showAppNoList supplies a list.
        mAdapter = new ChatAppNoAdapter(getActivity(), null);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                TNPAppNo item = mAdapter.getItem(position);
                // Clicks that arrive while no presenter is set are ignored rather than opening a
                // detail.
                if (mPresenter != null) {
                    mPresenter.gotoDetail(item);
                }
            }
        });

        rv_search_result.setAdapter(mAdapter);
        // LinearLayoutManager's default orientation stacks the results vertically in a single
        // column.
        rv_search_result.setLayoutManager(new LinearLayoutManager(getContext()));

        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever the field holds, including empty text, is passed on with the fixed
                // arguments 0 and 50.
                mPresenter.queryAppNo(et_search.getText().toString(), 0, 50);
            }
        });
    }

    @Override
    public void setPresenter(ChatAppNoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showAppNoList(List<TNPAppNo> appNoBean) {
        // Replaces the adapter's whole list with the given results; nothing is merged with earlier
        // results here.
        mAdapter.setDataList(appNoBean);
    }

}
