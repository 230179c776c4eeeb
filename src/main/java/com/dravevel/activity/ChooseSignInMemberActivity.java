/*
 * Lets the user pick members from a server-loaded list and returns the picks to the caller.
 * initViews reads the intent extras (comma-separated preselected ids in "PersionId", the
 * "isCanAll" flag and "SelectType"), then initMembers fetches members, marks the preselected ones
 * and, on the UI thread, installs the adapter and tap handling. Checked state lives on the
 * SignMember objects in signMembers, which the list adapter, the avatar strip rebuilt by
 * refreshHeaderContainer, the select-all toggle and ok all share. When isCanAll is "0", num counts
 * checked members so that taps can't check more than three.
 */
package com.dravevel.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravevel.adapter.SignInMemberAdapter;
import com.dravevel.entity.SignMember;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.net_module.HttpResultBean;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.ImgUtils;
import com.dravevel.util.LogUtils;
import com.dravevel.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseSignInMemberActivity extends BaseFragmentActivity {

    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;
    @BindView(R.id.signInMemberLV)
    ListView signInMemberLV;
    @BindView(R.id.allCheckedIV)
    ImageView allCheckedIV;
    @BindView(R.id.allCheckedTV)
    TextView allCheckedTV;
    @BindView(R.id.persion_seclted_ll)
    LinearLayout mLlTop;
    @BindView(R.id.headerContainerLL)
    LinearLayout headerContainerLL;
    /**
     * Created only when the member list arrives, so it is null until the first response.
     */
    private SignInMemberAdapter adapter;

    private List<SignMember> signMembers;

    /**
     * Comma-separated ids to preselect, each parsed as an int and matched against member ids; null
     * when the extra is absent.
     */
    private String idaStr = "";

    // 1 时请求 type 2，否则请求 type 3
    private int SelectType = 0;
    /**
     * Checked-member count, maintained only when isCanAll is "0": raised for preselected matches
     * and changed by list taps and header deletes.
     */
    private int num = 0;
    // 控制多选的标志，"0" 时最多选 3 个
    private String isCanAll = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the base class's bind finds the annotated
        // views.
        setContentView(R.layout.activity_choose_signin_member);
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        headerTitleTV.setText("选择查看对象");
        signMembers = new ArrayList<SignMember>();
        // A failure while reading extras is only printed; the fields keep their defaults and the
        // member request still starts below.
        try {
            idaStr = getIntent().getStringExtra("PersionId");
            isCanAll = getIntent().getStringExtra("isCanAll");
            // Without the extra, SelectType stays 0, which requests type "3".
            SelectType = getIntent().getIntExtra("SelectType", 0);

            // Only the exact value "0" hides the top area; null or any other value shows it.
            if (EmptyUtils.isNotEmpty(isCanAll) && isCanAll.equals("0")){
                mLlTop.setVisibility(View.GONE);
            }else {
                mLlTop.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        initMembers();
    }

    private void initMembers() {
        SuiNingAsynRequest membersRequest = new SuiNingAsynRequest("http://api.example/api/rest/appcommon/getScenicPersonByType", "GET", new NetCallback(SignMember.class) {
            @Override
            public void onResponse(HttpResultBean data) {
                List<SignMember> datas = data.getDatas();
                // The list is cleared before refilling, so a repeated response replaces the
                // members instead of appending to them.
                signMembers.clear();
                if (datas != null && datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        SignMember signMember = datas.get(i);
                        // Each member's id is compared with every preselected id; for example,
                        // idaStr "4,9" checks members 4 and 9 and, with isCanAll "0", raises num
                        // to 2.
                        if (EmptyUtils.isNotEmpty(idaStr)) {
                            if (EmptyUtils.isNotEmpty(signMember.getId())){
                            String[] split = idaStr.split(",");
                            for (int j = 0; j < split.length; j++) {
                                if (Integer.parseInt(split[j]) == signMember.getId()) {
                                    signMember.setChecked(true);
                                    if ("0".equals(isCanAll)){
                                        num += 1;
                                    }
                                }
                            }
                        }
                        }
                        // Every member is added, checked or not, in server order.
                        signMembers.add(signMember);
                    }
                }

                // Adapter and listeners are set inside runOnUiThread so the views are only touched
                // on the UI thread, whichever thread delivers the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new SignInMemberAdapter(ChooseSignInMemberActivity.this, R.layout.choose_signin_member_item, signMembers);
                        signInMemberLV.setAdapter(adapter);
                        signInMemberLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // With the limit, a tap toggles and adjusts num only while fewer
                                // than three are checked; at three, only a tap on a checked member
                                // is taken and unchecks it (num 3 becomes 2), and any other tap
                                // shows the limit toast.
                                if ("0".equals(isCanAll)){
                                    if (num<3){
                                        if (signMembers.get(position).isChecked()) {
                                            num-=1;
                                        }else {
                                            num+=1;
                                        }
                                        signMembers.get(position).setChecked(!signMembers.get(position).isChecked());
                                        adapter.notifyDataSetChanged();
                                        refreshHeaderContainer();
                                    }else if (num == 3 && signMembers.get(position).isChecked()) {
                                        signMembers.get(position).setChecked(signMembers.get(position).isChecked() ? false : true);
                                        adapter.notifyDataSetChanged();
                                        refreshHeaderContainer();
                                        num-=1;
                                    }else {
                                        ToastUtils.showShortToast("选择已经达上限!!");
                                    }

                                }else {
                                    // Without the limit a tap simply toggles the member and leaves
                                    // num untouched.
                                    signMembers.get(position).setChecked(signMembers.get(position).isChecked() ? false : true);
                                    adapter.notifyDataSetChanged();
                                    refreshHeaderContainer();
                                }
                            }
                        });

                        // Run once here so preselected members appear in the header as soon as the
                        // list loads.
                        refreshHeaderContainer();
                    }
                });
            }
        }, this) {
            @Override
            public ContentValues getRequestValues() {
                // values comes from SuiNingAsynRequest; vcode is taken from the login user.
                values.put("vcode", SmartApplication.getInstance().getLoginUser().getVcode());
                // SelectType 1 asks for type "2"; every other value asks for type "3".
                if (SelectType == 1) {
                    values.put("type", "2");
                } else {
                    values.put("type", "3");
                }
                return values;
            }
        };

        NetModel.getInstance().ascyRequestData(membersRequest);
    }

    @OnClick(R.id.allCheckedLL)
    public void allChecked() {
        // Counts checked members to decide the toggle: if any member is unchecked, all become
        // checked; otherwise all become unchecked. An empty list gives 0 equal to size 0 and takes
        // the uncheck branch.
        int total = 0;
        for (SignMember signMember : signMembers) {
            if (signMember.isChecked()) {
                total++;
            }
        }
        if (total < signMembers.size()) {
            for (SignMember signMember : signMembers) {
                signMember.setChecked(true);
            }
            // The select-all icon shows the state just applied.
            allCheckedIV.setImageResource(R.mipmap.reported_forms_icon_check_selected);
        } else {
            for (SignMember signMember : signMembers) {
                signMember.setChecked(false);
            }
            allCheckedIV.setImageResource(R.mipmap.reported_forms_icon_check);

        }
        // The adapter is made when the member list arrives.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshHeaderContainer();
    }

    private void refreshHeaderContainer() {
        // The header is rebuilt from scratch, one avatar per checked member in list order.
        headerContainerLL.removeAllViews();
        for (int i = 0; i < signMembers.size(); i++) {
            final SignMember signMember = signMembers.get(i);
            if (signMember.isChecked()) {
                final RelativeLayout relativeLayout = (RelativeLayout) View.inflate(this, R.layout.head_image_item, null);
                ImageView headIV = (ImageView) relativeLayout.findViewById(R.id.headIV);
                // Both branches pass mis_default_error as the placeholder drawable.
                if (EmptyUtils.isNotEmpty(signMember.getHeadImg())) {
                    ImgUtils.showImageViewToCircle(ChooseSignInMemberActivity.this, R.drawable.mis_default_error, signMember.getHeadImg(), headIV);
                } else {
                    ImgUtils.showImageViewToCircle(ChooseSignInMemberActivity.this, R.drawable.mis_default_error, "", headIV);
                }

                ImageView deleteIV = (ImageView) relativeLayout.findViewById(R.id.deleteIV);
                deleteIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A delete removes only this avatar and unchecks its member; the list is
                        // redrawn, but the rest of the header is left as it is.
                        headerContainerLL.removeView(relativeLayout);
                        signMember.setChecked(false);
                        if ("0".equals(isCanAll)) {
                            num -= 1;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                headerContainerLL.addView(relativeLayout);
            }
        }
    }

    @OnClick(R.id.headerBackIV)
    public void back() {
        finish();
    }

    @OnClick(R.id.okTV)
    public void ok() {
        // Collects checked members in list order; with none checked a notice is shown and the
        // activity stays open.
        int total = 0;
        ArrayList<SignMember> signMemberArrayList = new ArrayList<>();
        for (SignMember signMember : signMembers) {
            if (signMember.isChecked()) {
                signMemberArrayList.add(signMember);
                total++;
            }
        }
        if (total == 0) {
            LogUtils.t(ChooseSignInMemberActivity.this, "请选择人员");
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("signMembers", signMemberArrayList);
            // The caller receives result code 1, not RESULT_OK, with the picks under
            // "signMembers".
            setResult(1, intent);
            finish();
        }
    }
}
