/*
 * Extends the parent detail screen. start packs the job id, state, job list and index into the
 * intent; onCreate reads them after the parent has built its layout. When the list holds more than
 * one job, onCreate inserts a horizontal row of job names at the top of ll_content. Tapping
 * another name starts a fresh instance on that job and finishes this one, so switching jobs does
 * not deepen the back stack.
 */
package com.jalmenex.hunter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.model.GrabsingleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one job of a company (the JobDetailActivity2 screen), with a row of the company's jobs
 * above the content: the job at "index" is highlighted, and tapping another one reopens this
 * screen on that job.
 */
public class JobDetailActivity3 extends JobDetailActivity2 {

	private List<GrabsingleInfo.jobMapInfo> jobMap;
	private int index;
	private int state;

	public static void start(Activity lastActivity, long jobId, int state,
			List<GrabsingleInfo.jobMapInfo> jobMap, int index) {
		Intent intent = new Intent(lastActivity, JobDetailActivity3.class);
		intent.putExtra("jobId", jobId);
		intent.putExtra("state", state);
		// The cast throws ClassCastException unless the list object itself is Serializable, such
		// as an ArrayList, and its elements must be serializable too.
		intent.putExtra("jobMap", (Serializable) jobMap);
		intent.putExtra("index", index);
		lastActivity.startActivity(intent);
		lastActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ll_content is looked up after super.onCreate, so the parent must already have set a
		// layout that contains it.
		super.onCreate(savedInstanceState);
		jobMap = (List<GrabsingleInfo.jobMapInfo>) getIntent().getSerializableExtra("jobMap");
		index = getIntent().getIntExtra("index", 0);
		state = getIntent().getIntExtra("state", 0);
		// With no list or only one job, no row is added.
		if (jobMap != null && jobMap.size() > 1) {
			((LinearLayout) findViewById(R.id.ll_content)).addView(buildJobTabs(), 0);
		}
	}

	private View buildJobTabs() {
		// Converts 10 dp to pixels; at density 3 this gives 30.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(this);
		for (int i = 0; i < jobMap.size(); i++) {
			final int position = i;
			TextView tab = new TextView(this);
			tab.setText(jobMap.get(i).getJobName());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(pad, pad, pad, pad);
			tab.setTextColor(i == index ? 0xFF50A0E6 : 0xFF333333);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the job already shown does nothing.
					if (position == index) {
						return;
					}
					// The full list goes along, so the new screen builds the same row with
					// position highlighted.
					start(JobDetailActivity3.this, jobMap.get(position).getJobId(), state,
							jobMap, position);
					finish();
				}
			});
			row.addView(tab);
		}
		HorizontalScrollView scroll = new HorizontalScrollView(this);
		scroll.setHorizontalScrollBarEnabled(false);
		scroll.setBackgroundColor(0xFFFFFFFF);
		scroll.addView(row);
		return scroll;
	}
}
