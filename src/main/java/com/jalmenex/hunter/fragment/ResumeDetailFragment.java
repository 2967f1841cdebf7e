/*
 * Shows one resume in two tabbed panels: a basic-information panel filled by fillData, and a
 * work-experience panel built on demand from the resume's work entries and their projects. The
 * resume arrives through the constructor, and onCreateView then fills the views, or later through
 * reload, which posts fillData to the UI thread. The two tab labels switch panels with an
 * indicator animation and a delayed visibility swap, and each switch logs an analytics event whose
 * label depends on isDetail. fillData keeps the latest resume in a field that the work-experience
 * panel and the phone click read, and it rewrites date strings in that model in place.
 */
package com.jalmenex.hunter.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalmenex.hunter.BaseActivity;
import com.jalmenex.hunter.BaseFragment;
import com.jalmenex.hunter.R;
import com.jalmenex.hunter.activity.ResumeDetailActivity;
import com.jalmenex.hunter.model.Project;
import com.jalmenex.hunter.model.ResumeDetail;
import com.jalmenex.hunter.model.WorkExper;
import com.jalmenex.hunter.utils.BitmapUtils;
import com.jalmenex.hunter.utils.LogUtils;
import com.jalmenex.hunter.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * The fragment is its own click listener, so one onClick dispatches every registered view by id.
 */
public class ResumeDetailFragment extends BaseFragment implements View.OnClickListener{

    private View rootView;
    private TextView tvBaseInfo;
    private TextView tvProjectExperience;
    private View viewTabIndicator;
    /**
     * Runs the delayed panel swaps; the postDelayed calls use it so they run after the indicator
     * animation has started.
     */
    private Handler handler = new Handler();
    private ImageView ivHeard;
    private TextView tvUserName;
    private TextView tvWorth;
    private TextView tvAge;
    private TextView tvExpectCity;
    private TextView tvDegree;
    private TextView tvWorkAllTime;
    private LinearLayout llWorkDetailRoot;
    private TextView tvPhNum;
    private TextView tvEmail;
    private TextView tvCurrentComName;
    private TextView tvCurrentComTime;
    private TextView tvCurrentComJob;
    private TextView tvSchoolName;
    private TextView tvSchoolTime;
    private TextView tvSpecialty;
    private TextView tvSelfEvaluation;


    /**
     * The last resume given to fillData, or the constructor's value before that; null until one
     * arrives, and fillData and the work panel skip their work while it is null.
     */
    private ResumeDetail resumeDetail;
    /**
     * True when the host is ResumeDetailActivity. It picks the analytics labels and whether
     * fillData updates the host's collection button; it is saved and restored across recreation.
     */
    private boolean isDetail;
    private DisplayImageOptions options;
    private View viewBaseInfoRoot;
    private ScrollView scrollViewBaseInfoRoot;
    private ScrollView scrollViewWorkDetailRoot;
    private LinearLayout llPhoneAndEmail;

    /**
     * For the system, which recreates a fragment with no arguments; isDetail comes back from the
     * saved state, and the host's pager hands the resume to reload.
     */
    public ResumeDetailFragment(){
        this(null, false);
    }

    /**
     * The one-argument form of super gets a fixed name string. The image options show the same
     * male head icon while loading, on failure and for an empty address, and cache images in
     * memory and on disc.
     */
    public ResumeDetailFragment(ResumeDetail resume,boolean isDetail){
        super("ResumeDetailFragment");
        this.resumeDetail = resume;
        this.isDetail = isDetail;

        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.icon_heard_male)
                .showImageOnFail(R.drawable.icon_heard_male)
                .showImageOnLoading(R.drawable.icon_heard_male)
                .showStubImage(R.drawable.icon_heard_male).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root attributes are not resolved against the
        // container.
        rootView = View.inflate(getActivity(), R.layout.fragment_resume_detail,null);
        // A restored value overrides the false passed by the no-argument constructor.
        if (savedInstanceState != null)
            isDetail = savedInstanceState.getBoolean("isDetail");

        // Views must be found before listeners are set and before fillData writes into them.
        initView();
        setListener();

        // When the resume is not yet known the views stay as inflated until reload supplies it.
        if(resumeDetail!=null)
            fillData(resumeDetail);


        return rootView;
    }


    private void initView() {

        tvBaseInfo = (TextView) rootView.findViewById(R.id.tv_base_info);
        tvProjectExperience = (TextView) rootView.findViewById(R.id.tv_project_experience);
        viewTabIndicator = rootView.findViewById(R.id.view_indicator_search_tab);

        ivHeard = (ImageView) rootView.findViewById(R.id.iv_user_heard_resume_detail);
        tvUserName = (TextView) rootView.findViewById(R.id.tv_user_name_resume_detail);
        tvWorth = (TextView) rootView.findViewById(R.id.tv_worth_resume_detail);
        tvAge = (TextView) rootView.findViewById(R.id.tv_age_resume_detail);
        tvExpectCity = (TextView) rootView.findViewById(R.id.tv_expect_city_resume_detail);
        tvDegree = (TextView) rootView.findViewById(R.id.tv_degree_resume_detail);
        tvWorkAllTime = (TextView) rootView.findViewById(R.id.tv_work_alltime_resume_detail);
        llPhoneAndEmail = (LinearLayout) rootView.findViewById(R.id.ll_phone_email_resume_detail);
        tvPhNum = (TextView) rootView.findViewById(R.id.tv_phone_num_resume_detail);
        tvEmail = (TextView) rootView.findViewById(R.id.tv_email_resume_detail);
        tvCurrentComName = (TextView) rootView.findViewById(R.id.tv_current_com_name_resume_detail);
        tvCurrentComTime = (TextView) rootView.findViewById(R.id.tv_current_job_time_resume_detail);
        tvCurrentComJob = (TextView) rootView.findViewById(R.id.tv_current_job_name_resume_detail);
        tvSchoolName = (TextView) rootView.findViewById(R.id.tv_school_name_resume_detail);
        tvSchoolTime = (TextView) rootView.findViewById(R.id.tv_school_time_resume_detail);
        tvSpecialty = (TextView) rootView.findViewById(R.id.tv_specialty_resume_detail);
        tvSelfEvaluation = (TextView) rootView.findViewById(R.id.tv_self_evaluation_resume_detail);

        viewBaseInfoRoot = rootView.findViewById(R.id.view_base_info_root);
        scrollViewBaseInfoRoot = (ScrollView) rootView.findViewById(R.id.scrollView_base_info_root);
        scrollViewWorkDetailRoot = (ScrollView) rootView.findViewById(R.id.view_work_experience_root);

        llWorkDetailRoot = (LinearLayout) rootView.findViewById(R.id.ll_work_experience_root);

    }

    private void setListener() {
        tvBaseInfo.setOnClickListener(this);
        tvProjectExperience.setOnClickListener(this);
        scrollViewBaseInfoRoot.setOnClickListener(this);
        viewBaseInfoRoot.setOnClickListener(this);
        llWorkDetailRoot.setOnClickListener(this);
        tvPhNum.setOnClickListener(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the flag is saved; the resume itself is not put in the bundle and must be supplied
        // again through reload.
        outState.putBoolean("isDetail", isDetail);
    }

    /**
     * May be called from any thread, since the fill is posted to the UI thread; getActivity() must
     * return the host at that moment, so the fragment has to be attached.
     */
    public void reload(final ResumeDetail resumeDetail){
        LogUtils.d("reload-----resumeDetail: "+resumeDetail);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fillData(resumeDetail);
            }
        });
    }

    /**
     * With a null argument the field is cleared and no view changes. Each optional field hides its
     * view with GONE when absent and sets it back to VISIBLE when present, so reloading into the
     * same views shows the right set.
     */
    protected void fillData(ResumeDetail resume) {
        resumeDetail = resume;
        if (resumeDetail != null) {

            //头像
            BitmapUtils.setIvIcon(resumeDetail.getIcon(), ivHeard, options);
            //姓名
            tvUserName.setText(resumeDetail.getResumeName());
            //万年薪
            if(resumeDetail.getAnnualSalary()>0) {
                tvWorth.setVisibility(View.VISIBLE);
                // Divides the annual salary by 10000 to show it in units of 万; for example 300000
                // gives 30 before the suffix when the getter returns an integer type.
                tvWorth.setText((resumeDetail.getAnnualSalary()/10000) + "万/年");
            } else
                tvWorth.setVisibility(View.GONE);

            //年龄
            if(resumeDetail.getAge()>0){
                tvAge.setVisibility(View.VISIBLE);
                // Any positive age other than exactly 115 is shown with the 岁 suffix; 115 shows
                // the fixed text 保密 instead of a number.
                if(resumeDetail.getAge()!=115)
                tvAge.setText(resumeDetail.getAge() + "岁");
                else
                tvAge.setText("保密");
            }
            else
                tvAge.setVisibility(View.GONE);
            //期望城市
            tvExpectCity.setText(resumeDetail.getResidence());
            //学历
            if (!StringUtils.isEmpty(resumeDetail.getDegreeString())) {
                tvDegree.setVisibility(View.VISIBLE);
                tvDegree.setText(resumeDetail.getDegreeString());
            } else {
                tvDegree.setVisibility(View.GONE);
            }
            //总经验
            if(resumeDetail.getWorkYears()>0) {
                tvWorkAllTime.setVisibility(View.VISIBLE);
                tvWorkAllTime.setText(resumeDetail.getWorkYears() + "年经验");
            } else
                tvWorkAllTime.setVisibility(View.GONE);

            //联系方式
            if(StringUtils.isEmpty(resumeDetail.getTelephone()) && StringUtils.isEmpty(resumeDetail.getEmail()))
                llPhoneAndEmail.setVisibility(View.GONE);
            else {
                // A field hidden with GONE by an earlier load shows again when a reload has it.
                llPhoneAndEmail.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(resumeDetail.getTelephone())) {
                    tvPhNum.setVisibility(View.VISIBLE);
                    tvPhNum.setText("" + resumeDetail.getTelephone());
                }else
                    tvPhNum.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(resumeDetail.getEmail())) {
                    tvEmail.setVisibility(View.VISIBLE);
                    tvEmail.setText(resumeDetail.getEmail());
                }else
                    tvEmail.setVisibility(View.GONE);
            }

            //最近一公司
            if (!StringUtils.isEmpty(resumeDetail.getLastCompany())) {
                tvCurrentComName.setText(resumeDetail.getLastCompany());
            } else {
                tvCurrentComName.setText("某公司");
            }
            // Rewrites the dates in the model itself, turning a value such as 2015-03-01 00:00:00
            // into 2015.03.01 followed by a space. A second fill of the same object finds no dash
            // or time left, so the rewrite does not compound.
            if(!StringUtils.isEmpty(resumeDetail.getLastJobStartDate()))
                resumeDetail.setLastJobStartDate(resumeDetail.getLastJobStartDate().replace("-", ".").replace("00:00:00", ""));
            if(!StringUtils.isEmpty(resumeDetail.getLastJobEndDate()))
                resumeDetail.setLastJobEndDate(resumeDetail.getLastJobEndDate().replace("-", ".").replace("00:00:00", ""));
            else
                resumeDetail.setLastJobEndDate("至今");
            tvCurrentComTime.setText(resumeDetail.getLastJobStartDate() +"-"+resumeDetail.getLastJobEndDate());
            if (!StringUtils.isEmpty(resumeDetail.getLastWorkPosition())) {
                tvCurrentComJob.setVisibility(View.VISIBLE);
                tvCurrentComJob.setText(resumeDetail.getLastWorkPosition());
            } else {
                tvCurrentComJob.setVisibility(View.GONE);
            }

            //求学经历
            if (!StringUtils.isEmpty(resumeDetail.getSchool())) {
                tvSchoolName.setText(resumeDetail.getSchool());
            } else {
                tvSchoolName.setText("某大学");
            }
            // Order matters: the dashes inside dates become dots before the comma becomes the
            // range dash. For example 2008-09-01 00:00:00,2012-07-01 00:00:00 becomes 2008.09.01
            // -2012.07.01 with a trailing space. When the school time is empty, the view keeps
            // whatever text it held before.
            if(! StringUtils.isEmpty(resumeDetail.getSchoolTime()))
                tvSchoolTime.setText(resumeDetail.getSchoolTime().replace("00:00:00","").replace("-",".").replace(",", "-"));

            if(!StringUtils.isEmpty(resumeDetail.getProfessional())) {
                tvSpecialty.setVisibility(View.VISIBLE);
                tvSpecialty.setText(resumeDetail.getProfessional());
            } else
                tvSpecialty.setVisibility(View.GONE);

            //个人评价
            if (!StringUtils.isEmpty(resumeDetail.getIntroduce())) {
                // Both <br> and &&& become line breaks. Five blank lines are appended after the
                // text, and the empty case shows only those blank lines.
                tvSelfEvaluation.setText(resumeDetail.getIntroduce().replace("<br>","\r\n").replace("&&&", "\r\n")+"\r\n\r\n\r\n\r\n\r\n");
            } else {
                tvSelfEvaluation.setText("\r\n\r\n\r\n\r\n\r\n");
            }

            // The cast requires the host to be ResumeDetailActivity whenever isDetail is true.
            if(isDetail){
                ((ResumeDetailActivity)getActivity()).setCollectionBtState();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Switches to the basic panel, then logs an event whose label names either the resume
            // detail page or the search list page, according to isDetail.
            case R.id.tv_base_info:
                showBaseInfoView();
                if(isDetail)
                    MobclickAgent.onEvent(BaseActivity.getCurrentActivity(), "ui", "简历详情页（基本信息）");
                else
                    MobclickAgent.onEvent(BaseActivity.getCurrentActivity(), "ui", "搜索列表页（基本信息）");
                break;
            case R.id.tv_project_experience:
                showWorkExperiencesView();
                if(isDetail)
                    MobclickAgent.onEvent(BaseActivity.getCurrentActivity(), "ui","简历详情页（工作经历）");
                else
                    MobclickAgent.onEvent(BaseActivity.getCurrentActivity(), "ui","搜索列表页（工作经历）");
                break;
            // The base-info root, its scroll view and the work list are registered as click
            // targets, but only this id has a case here, and it only logs.
            case R.id.view_base_info_root:
                LogUtils.d("view_base_info_root----------------");
                //空实现
                break;
            case R.id.tv_phone_num_resume_detail:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. The check keeps an empty number from starting it.
                if (!StringUtils.isEmpty(resumeDetail.getTelephone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resumeDetail.getTelephone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * Does nothing when the basic panel is already visible. The indicator animation starts at
     * once, while the label colors and panel visibilities change 320 ms later on the handler.
     */
    private void showBaseInfoView() {
        //已经为基本信息界面时不执行相应操作
        if (scrollViewBaseInfoRoot.getVisibility() != View.VISIBLE) {
            //加载动画效果
            Animation anim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.translate_one_zero);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvBaseInfo.setTextColor(Color.parseColor("#50a0e6"));
                    tvProjectExperience.setTextColor(Color.parseColor("#8A8B8D"));
                    scrollViewWorkDetailRoot.setVisibility(View.INVISIBLE);
                    scrollViewBaseInfoRoot.setVisibility(View.VISIBLE);
                }
            }, 320);
            // Keeps the indicator at the animation's end position, since the view itself is never
            // moved.
            anim.setFillAfter(true);
            viewTabIndicator.startAnimation(anim);
        }
    }

    /**
     * 显示工作经验界面
     */
    private void showWorkExperiencesView() {
        // 已经为工作经验界面时不执行相应操作
        if (scrollViewWorkDetailRoot.getVisibility() != View.VISIBLE) {
            //加载动画效果
            Animation anim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.translate_zero_one);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvBaseInfo.setTextColor(Color.parseColor("#8A8B8D"));
                    tvProjectExperience.setTextColor(Color.parseColor("#50a0e6"));
                    scrollViewBaseInfoRoot.setVisibility(View.INVISIBLE);
                    scrollViewWorkDetailRoot.setVisibility(View.VISIBLE);
                }
            }, 320);
            anim.setFillAfter(true);
            viewTabIndicator.startAnimation(anim);

            // Any exception while building, for example from a null resume or a null content
            // string, is printed and the list keeps the entries added before it.
            try {
                llWorkDetailRoot.removeAllViews();
                addComExperience2View(llWorkDetailRoot, resumeDetail.getWorkExperience());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //	添加一个公司的工作经历
	private void addComExperience2View(LinearLayout llWorkDetailRoot, List<WorkExper> comExperience) {
        if(comExperience==null || comExperience.size()<=0)
            return;
        if (comExperience != null && comExperience.size() > 0) {

            LinearLayout llCom = null;
            TextView tvComName;// 公司名称
            TextView tvJobTime;// 工作时间
            TextView tvJobCom;// 公司职位
            TextView tvComJobContent;//公司工作内容详情
            int length = comExperience.size();
            for (int i = 0; i < length; i++) {
                llCom = (LinearLayout) View.inflate(getActivity(), R.layout.item_com_experience_resume_detail, null);
                tvComName = (TextView) llCom.findViewById(R.id.tv_com_name_com_experience);
                tvJobTime = (TextView) llCom.findViewById(R.id.tv_job_time_com_experience);
                tvJobCom = (TextView) llCom.findViewById(R.id.tv_job_name_com_experience);
                tvComJobContent = (TextView) llCom.findViewById(R.id.tv_work_content_com_experience);

                if (!StringUtils.isEmpty(comExperience.get(i).getPosition())) {
                    tvJobCom.setText(comExperience.get(i).getPosition());
                } else {
                    tvJobCom.setText("某职位");
                }
                if(!StringUtils.isEmpty(comExperience.get(i).getStartTime()))
                    comExperience.get(i).setStartTime(comExperience.get(i).getStartTime().replace("-", ".").replace("00:00:00", ""));

                if(!StringUtils.isEmpty(comExperience.get(i).getEndTime()))
                    comExperience.get(i).setEndTime(comExperience.get(i).getEndTime().replace("-", ".").replace("00:00:00", ""));

                // The leading empty string makes this string concatenation; a missing start or end
                // time is joined as the getter returns it.
                tvJobTime.setText(""+comExperience.get(i).getStartTime() +"-"+comExperience.get(i).getEndTime());

                tvComName.setVisibility(View.VISIBLE);
                // Each else binds to the nearest if. A name over 16 characters keeps its first 16
                // plus ..., so a 20-character name shows 16 characters and the dots; a shorter
                // name is shown whole; an empty name shows 某公司.
                if (!StringUtils.isEmpty(comExperience.get(i).getComName()))
                    if(comExperience.get(i).getComName().length()>16)
                        tvComName.setText(comExperience.get(i).getComName().substring(0,16)+"...");
                else
                    tvComName.setText(comExperience.get(i).getComName());
                else
                    tvComName.setText("某公司");
                View viewDivider = llCom.findViewById(R.id.view_divider_work_content_com_experience);

                //不为空时添加 公司工作内容
                if (StringUtils.isBlank(comExperience.get(i).getContent().trim().replace("&&&", "\r\n"))) {
                    viewDivider.setVisibility(View.GONE);
                    tvComJobContent.setVisibility(View.GONE);
                } else {
                    viewDivider.setVisibility(View.VISIBLE);
                    tvComJobContent.setVisibility(View.VISIBLE);
                    tvComJobContent.setText(comExperience.get(i).getContent().trim().replace("&&&", "\r\n"));
                }

                /// 添加当前公司所有项目经历
                viewDivider = llCom.findViewById(R.id.view_divider_ll_projects);
                LinearLayout llProjects = (LinearLayout) llCom.findViewById(R.id.ll_projects_com_experience);
                if (comExperience.get(i).getProjects() != null &&  comExperience.get(i).getProjects().size()>0 ) {
                    viewDivider.setVisibility(View.VISIBLE);
                    addProjectExperience2View(llProjects, comExperience.get(i).getProjects());

                } else {
                    viewDivider.setVisibility(View.GONE);
                    llProjects.setVisibility(View.GONE);
                }
                // Only the last company item shows its bottom blank space.
                if(i==comExperience.size()-1)
                    llCom.findViewById(R.id.view_blank_space).setVisibility(View.VISIBLE);
                llWorkDetailRoot.addView(llCom);
            }
        }

    }


    /**
     * Adds one inflated item per project, in list order; a null or empty list returns before any
     * view is touched. It rewrites the project times in the model as the other date fields are
     * rewritten.
     */
    private void addProjectExperience2View(LinearLayout llProjects, List<Project> projects) {
        if(projects==null || projects.size()<=0)
            return;

        if (projects != null && projects.size() > 0) {
            int size = projects.size();
            View projectView = null;
            TextView tvProjectName;
            TextView tvProjectTime;
            TextView tvProjectContent;
            LinearLayout llProjectContent;
            for (int j = 0; j < size; j++) {
                projectView = View.inflate(getActivity(), R.layout.item_project_experience_resume_detail, null);

                tvProjectName = (TextView) projectView.findViewById(R.id.tv_project_name_com_experience);
                tvProjectTime = (TextView) projectView.findViewById(R.id.tv_project_time_com_experience);
                tvProjectContent = (TextView) projectView.findViewById(R.id.tv_project_content_com_experience);

                if(!StringUtils.isEmpty(projects.get(j).getProjectStartTime()))
                    projects.get(j).setProjectStartTime(projects.get(j).getProjectStartTime().replace("-", ".").replace("00:00:00", ""));
                if(!StringUtils.isEmpty(projects.get(j).getProjectEndTime()))
                    projects.get(j).setProjectEndTime(projects.get(j).getProjectEndTime().replace("-",".").replace("00:00:00", ""));
                tvProjectTime.setText(projects.get(j).getProjectStartTime() +"-"+projects.get(j).getProjectEndTime());

                // Projects are numbered from 1 in list order, for example the third entry is
                // labeled 项目3: followed by its name.
                tvProjectName.setText("项目" + (j + 1) + ": " + projects.get(j).getProjectName());

                llProjectContent = (LinearLayout) projectView.findViewById(R.id.ll_project_content_com_experience);
                // Content that is empty after trimming hides the whole content block. Otherwise
                // the trimmed text is shown with &&& turned into line breaks.
                if (StringUtils.isEmpty(projects.get(j).getProjectContent().trim())) {
                    llProjectContent.setVisibility(View.GONE);
                } else {
                    llProjectContent.setVisibility(View.VISIBLE);
                    tvProjectContent.setText(projects.get(j).getProjectContent().trim().replace("&&&", "\r\n"));
                }
                llProjects.addView(projectView);

            }
        }
    }


}
