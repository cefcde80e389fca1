/*
 * Shows the user protocol screen from R.layout.activity_user_protocol, with a back button that
 * finishes the activity. The back listener is attached in refreshData rather than in initView.
 */
package hx.novel.mfxs.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.base.BaseActivity;

public class UserProtocolActivity extends BaseActivity {

    @BindView(R.id.user_protpcol_ll_back)
    LinearLayout backBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
