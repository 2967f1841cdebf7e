package com.jalmenex.hunter.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.dialog.PromptDialog;
import com.jalmenex.hunter.http.HttpManager;
import com.jalmenex.hunter.model.MyStrcInfo;
import com.jalmenex.hunter.request.OrdeDetailRequest;
import com.jalmenex.hunter.response.OrderDetailResponse;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.jalmenex.hunter.utils.TimeUtil;
import com.jalmenex.hunter.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MySingleMsgActivity extends BaseActivity {
    private LinearLayout ll_position,ll_talent,ll_lastwork,ll_education,ll_content;
    private TextView tvJobName,tvJobAddress,tvCompanyName,tvCreateTime,tvMoney,tvRatio;
    private TextView tvTalentName,tvTalentJob,tvTalentCompany,tvTalentSchool,tvTalentDegree,tvTalentState,tvTalentNote,tvTalentPhone,tvTalentEmail;
    private TextView tvNoteName,tvNoteDate,tvNoteResult,tvNoteDynamic;
    private Resources res;
    private ImageView ivLogo,ivIcon;
    private Drawable img_icon;
    private DisplayImageOptions options;
    private String date;
    private long singleId;

    public static void startToSingle(BaseActivity lastActivity, long singleId, String date) {
        Intent intent = new Intent(lastActivity, MySingleMsgActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("singleId", singleId);
        lastActivity.startActivity(intent);
        lastActivity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    private MyStrcInfo resume;

    public MySingleMsgActivity() {
        super(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_single);
        date=getIntent().getStringExtra("date");
        singleId=getIntent().getLongExtra("singleId",-1);
        initViews();
        setListener();
        getSingleResume();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                        //设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.icon_company)
                        //设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.drawable.icon_company)
                .showImageOnLoading(R.drawable.icon_company)
                .showStubImage(R.drawable.icon_company)
                .build();
    }

    public void initViews(){
        setNaviStatus(true,"订单详情",false,-1);
        res=this.getResources();
        img_icon = res.getDrawable(R.drawable.note_look);
        img_icon.setBounds(0, 0, img_icon.getMinimumWidth(),img_icon.getMinimumHeight());
        ll_content=(LinearLayout)findViewById(R.id.ll_content);
        ll_content.setVisibility(View.GONE);
        ll_position=(LinearLayout)findViewById(R.id.ll_position);
        ll_talent=(LinearLayout)findViewById(R.id.ll_talent);
        ll_lastwork=(LinearLayout)findViewById(R.id.ll_lastwork);
        ll_education=(LinearLayout)findViewById(R.id.ll_education);
        tvJobName=(TextView) findViewById(R.id.tv_job_name);
        tvJobAddress=(TextView)findViewById(R.id.tv_job_address);
        tvCompanyName=(TextView)findViewById(R.id.tv_company_name);
        tvCreateTime=(TextView)findViewById(R.id.tv_date);
        tvMoney=(TextView) findViewById(R.id.tv_money);
        tvRatio=(TextView) findViewById(R.id.tv_ratio);
        tvTalentName=(TextView)findViewById(R.id.tv_name);
        tvTalentJob=(TextView) findViewById(R.id.tv_position);
        tvTalentCompany=(TextView) findViewById(R.id.tv_company);
        tvTalentSchool=(TextView) findViewById(R.id.tv_school);
        tvTalentDegree=(TextView) findViewById(R.id.tv_degree);
        tvTalentState=(TextView)findViewById(R.id.tv_state);
        tvTalentNote=(TextView) findViewById(R.id.tv_note);
        tvTalentPhone=(TextView)findViewById(R.id.tv_phone);
        tvTalentEmail=(TextView) findViewById(R.id.tv_email);
        ivLogo=(ImageView)findViewById(R.id.iv_item_icon);
        ivIcon=(ImageView) findViewById(R.id.iv_note_icon);
        tvNoteName=(TextView) findViewById(R.id.tv_note_name);
        tvNoteDate=(TextView) findViewById(R.id.tv_note_date);
        tvNoteResult=(TextView) findViewById(R.id.tv_note_result);
        tvNoteDynamic=(TextView) findViewById(R.id.tv_note_dynamic);
    }
    public void setListener(){
        tvTalentNote.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                if(!StringUtils.isEmpty(resume.getNote())){
                    new PromptDialog(MySingleMsgActivity.this,resume.getNote(),"猎头备注",0).show();

                }
            }
        });
        ll_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobDetailActivity2.start(MySingleMsgActivity.this,resume.getJobId(),0);
            }
        });
        ll_talent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resume.getPubResumeId() > 0) {
                    PublicResumeDetailActivity.startToResumeDetail(MySingleMsgActivity.this, 1, resume.getResumeId(), resume.getResumeId(), 2, 1);
                } else {
                    PrivateResumeDetailActivity.startToResumeDetail(MySingleMsgActivity.this, resume.getResumeId());
                }

            }
        });
    }

    public void fillData(){
        BitmapUtils.setIvIcon(resume.getComLogo(), ivLogo, options);
        tvJobName.setText(resume.getJobName());
        if (StringUtils.isEmpty(resume.getJobCity())) {
            tvJobAddress.setText("");
        } else {
            if(resume.getJobCity().length()>2){
                tvJobAddress.setText("("+resume.getJobCity().substring(0,2)+")");
            }else{
                tvJobAddress.setText("("+resume.getJobCity()+")");
            }
        }
        tvCompanyName.setText(resume.getComName());
        if (StringUtils.isEmpty(resume.getFeedBackContent())) {
            if(!StringUtils.isEmpty(TimeUtil.getYearMonthDay(resume.getJobDispTime()))){
                tvCreateTime.setText(TimeUtil.getYearMonthDay(resume.getJobDispTime()));
            }else {
                tvCreateTime.setText("暂无反馈");
            }
        } else {
            tvCreateTime.setText(resume.getFeedBackContent());
        }
        if (resume.getBountyMin() > 0 && resume.getBountyMax() > 0) {
            tvMoney.setText(resume.getBountyMin() + "~" + resume.getBountyMax());
        } else if (resume.getBountyMin() > 0) {
            tvMoney.setText(resume.getBountyMin() + "");
        } else if (resume.getBountyMax() > 0) {
            tvMoney.setText(resume.getBountyMax() + "");
        } else {
            tvMoney.setText("");
        }
        tvRatio.setText(" (年薪的" + resume.getBountyRatio() + "%)");
        tvTalentName.setText(resume.getName());
        tvTalentPhone.setText(resume.getTelephone());
        tvTalentEmail.setText(resume.getEmail());
        if (StringUtils.isEmpty(resume.getCompany()) && StringUtils.isEmpty(resume.getPosition())) {
            ll_lastwork.setVisibility(View.GONE);
        } else {
            ll_lastwork.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(resume.getCompany())) {
                tvTalentCompany.setVisibility(View.GONE);
            } else {
                tvTalentCompany.setVisibility(View.VISIBLE);
                tvTalentCompany.setText(resume.getCompany());
            }
            tvTalentJob.setText(resume.getPosition());
        }
        if (StringUtils.isEmpty(resume.getSchool()) && StringUtils.isEmpty(resume.getDegree())) {
            ll_education.setVisibility(View.GONE);
        } else {
            ll_education.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(resume.getSchool())) {
                tvTalentSchool.setVisibility(View.GONE);
            } else {
                tvTalentSchool.setVisibility(View.VISIBLE);
                tvTalentSchool.setText(resume.getSchool());
            }
            tvTalentDegree.setText(resume.getDegree());
        }
        if (StringUtils.isEmpty(resume.getOrderStatus())) {
            tvTalentState.setText("暂无动态");
        } else {
            tvTalentState.setText(resume.getOrderStatus().replaceAll("\n", " "));
        }
        if (StringUtils.isEmpty(resume.getNote())) {
            tvTalentNote.setText("暂无备注 ");
            tvTalentNote.setCompoundDrawables(null, null, null, null);
        } else {
            tvTalentNote.setText("猎头备注 ");
            tvTalentNote.setCompoundDrawables(null, null, img_icon, null);
        }
        if (resume.getType() < -1) {
            ivIcon.setImageResource(R.drawable.icon_pass);
        } else {
            ivIcon.setImageResource(R.drawable.icon_through);
        }
        tvNoteResult.setText(resume.getTypeStr());
        if (StringUtils.isEmpty(resume.getLastestNote())) {
            tvNoteDynamic.setText("未填写反馈内容");
        } else {
            tvNoteDynamic.setText(resume.getLastestNote());
        }
        tvNoteDate.setText(date);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void getSingleResume(){
         OrdeDetailRequest request=new OrdeDetailRequest(pm.getUserId(),singleId);
        HttpManager.getJobResume1(request,new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                UIUtils.showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                UIUtils.hideLoading();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    OrderDetailResponse response = JSON.parseObject(content, OrderDetailResponse.class);
                    if (response != null && response.isSuccess()) {
                        resume=response.getResume();
                        fillData();
                        ll_content.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }
}
