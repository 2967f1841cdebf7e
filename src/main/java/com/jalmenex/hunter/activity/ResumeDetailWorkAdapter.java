/*
 * Fills one list row per work experience on a resume detail screen, reusing inflated rows through
 * a ViewHolder kept in each view's tag. getView reads the entry at the given position and shows
 * its date range. It hides company, position and job content when they are empty, and builds a
 * numbered summary from the entry's project list. The layout is inflated with the context returned
 * by PublicResumeDetailActivity.getCurrentActivity().
 */
package com.jalmenex.hunter.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmenex.hunter.R;
import com.jalmenex.hunter.model.ProjectExperience;
import com.jalmenex.hunter.model.WorkExperience;
import com.jalmenex.hunter.utils.StringUtils;

import java.util.List;

/**
 * 工作经历列表适配器
 * 
 */
class ResumeDetailWorkAdapter extends BaseAdapter
{
	
	/**
	 * The constructor stores the caller's list reference, so getCount and getItem read it
	 * directly.
	 */
	List<WorkExperience> workExpList;
	/**
	 * Overwritten in every getView call with the projects of the row being bound, so it only holds
	 * scratch state for the latest row.
	 */
	List<ProjectExperience> projectExpList;

	public ResumeDetailWorkAdapter(
			List<WorkExperience> workExpList)
	{
		this.workExpList = workExpList;

	}

	@Override
	public int getCount()
	{
		return workExpList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return workExpList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift when entries are inserted or removed.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		ViewHolder holder = null;
		// Only newly inflated rows run findViewById; recycled rows bring their holder back through
		// the tag.
		if (convertView == null)
		{
			convertView = View.inflate(PublicResumeDetailActivity.getCurrentActivity(),
					R.layout.item_resume_work_experience_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Hides the separator under the last row only. For example, with 3 entries position 2
		// gives 2+1 == 3. Both branches set visibility because a recycled row may still carry the
		// other state.
		if((position+1) == workExpList.size())
			holder.line.setVisibility(View.INVISIBLE);
		else
			holder.line.setVisibility(View.VISIBLE);
		
		projectExpList = workExpList.get(position).getProjectList();
		holder.tvWorkDate.setText(workExpList.get(position).getStartDate()+"~"+workExpList.get(position).getEndDate());
		
		// Visibility is set in both branches because a recycled row may have been hidden for an
		// earlier entry.
		if(StringUtils.isEmpty(workExpList.get(position).getCompany()))
			holder.tvWorkCompany.setVisibility(View.GONE);
		else
		{
			holder.tvWorkCompany.setVisibility(View.VISIBLE);
			holder.tvWorkCompany.setText(workExpList.get(position).getCompany());
		}
			
		
		if(StringUtils.isEmpty(workExpList.get(position).getPosition()))
			holder.tvWorkPosition.setVisibility(View.GONE);
		else
		{
			holder.tvWorkPosition.setVisibility(View.VISIBLE);
			holder.tvWorkPosition.setText(workExpList.get(position).getPosition());
		}
		
		if(StringUtils.isEmpty(workExpList.get(position).getJobContent()))
			holder.tvWorkJobcontent.setVisibility(View.GONE);
		else
		{
			holder.tvWorkJobcontent.setVisibility(View.VISIBLE);
			// Stored text uses "&&&" as a line break marker, and the regex "\\t" turns tab
			// characters into spaces.
			holder.tvWorkJobcontent.setText(workExpList.get(position).getJobContent().replaceAll("&&&", "\n").replaceAll("\\t", " "));
		}
		
		// Each project appends "项目N: name(start~end)" plus a newline and its content, with no
		// separator between projects. An empty project list leaves the buffer empty, so the
		// project view is hidden.
		StringBuffer projectText = new StringBuffer();
		for(int i = 0; i < projectExpList.size(); i++){
			projectText.append("项目" + (i+1) + ": " + projectExpList.get(i).getProjectName() + "(" + projectExpList.get(i).getStartDate() + "~" +
					projectExpList.get(i).getEndDate() + ")\n" + projectExpList.get(i).getProjectContent());
		}
		if (StringUtils.isEmpty(projectText.toString()))
			holder.tvWorkProject.setVisibility(View.GONE);
		else
		{
			holder.tvWorkProject.setVisibility(View.VISIBLE);
			holder.tvWorkProject.setText(projectText.toString().replaceAll("&&&", "\n").replaceAll("\\t", " "));
		}
			
		
		return convertView;
	}
	
    static class ViewHolder
    {
        View line;
        TextView tvWorkDate;
        TextView tvWorkCompany;
        TextView tvWorkPosition;
        TextView tvWorkJobcontent;
        TextView tvWorkProject;
        
        public ViewHolder(View view){
        	line = view.findViewById(R.id.line);
        	tvWorkDate = (TextView) view.findViewById(R.id.tv_work_date);
        	tvWorkCompany = (TextView) view.findViewById(R.id.tv_work_company);
        	tvWorkPosition = (TextView) view.findViewById(R.id.tv_work_position);
        	tvWorkJobcontent = (TextView) view.findViewById(R.id.tv_work_jobcontent);
        	tvWorkProject = (TextView) view.findViewById(R.id.tv_work_project);
        	
        }
    }


}
