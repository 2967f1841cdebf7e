/*
 * Holds the hunter-side search conditions: the operating userid, jd_id, search_type and a set of
 * string filters. isAllFieldNotNull reflects over an object's own fields and those of its direct
 * superclass, calls each matching public getter, and reports whether any condition other than
 * paging, search type, keyword and userid has a value. search_type starts at 10 on each new
 * instance unless setSearch_type changes it.
 */
package com.jalmenex.hunter.request;

import com.jalmenex.hunter.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 猎头端搜索条件请求对象
 *
 */
public class SearchRequest extends BaseRequest {
	
	/**
	 * 当前的操作用户ID
	 */
	private long userid;
	
	
	/**
	 * 职位ID
	 */
	private long jd_id;

	/**
	 * 搜索类型，默认10
	 */
	private int search_type = 10;
	
	/**
	 * userid stays 0 here; only the other constructor sets it.
	 */
	public SearchRequest() {
		super("搜索");
	}
	
	public SearchRequest(long userId) {
		super("搜索");
		
		this.userid = userId;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	
	public long getJd_id() {
		return jd_id;
	}

	public void setJd_id(long jd_id) {
		this.jd_id = jd_id;
	}

	public int getSearch_type() {
		return search_type;
	}

	public void setSearch_type(int search_type) {
		this.search_type = search_type;
	}

	//////////////////////////// 以下　关键字搜索请求＜＝＝＝＝＝＝＝＝＝＝＝＝＝＝
	/**
	 * 关键字
	 */
	private String alltext;

	/**
	 *公司级别 classfy
	 */
	private String company_level;

	/**
	 * 公司名称 company
	 */
	private String company;

	/**
	 *期望工作地点 expect_area
	 */
	private String expect_area;

	/**
	 * 学校名 school
	 */
	private String school;

	/**
	 *  学校类别 school_level
	 */
	private String school_level;

	/**
	 * 学位 degree
	 */
	private String degree;

	/**
	 * 预估行业 estimate_industry
	 */
	private String estimate_industry;

	/**
	 * 工作经验  work_experience
	 */
	private String work_experience;

	/**
	 * 年龄 age
	 */
	private String age;

	/**
	 * 预估身价  estimate_price
	 */
	private String estimate_price;

	/**
	 * 排序条件 orderby
	 */
	private String orderby;

	public String getAlltext() {
		return alltext;
	}

	public void setAlltext(String alltext) {
		this.alltext = alltext;
	}

	public String getCompany_level() {
		return company_level;
	}

	public void setCompany_level(String company_level) {
		this.company_level = company_level;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getExpect_area() {
		return expect_area;
	}

	public void setExpect_area(String expect_area) {
		this.expect_area = expect_area;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSchool_level() {
		return school_level;
	}

	public void setSchool_level(String school_level) {
		this.school_level = school_level;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getEstimate_industry() {
		return estimate_industry;
	}

	public void setEstimate_industry(String estimate_industry) {
		this.estimate_industry = estimate_industry;
	}

	public String getWork_experience() {
		return work_experience;
	}

	public void setWork_experience(String work_experience) {
		this.work_experience = work_experience;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getEstimate_price() {
		return estimate_price;
	}

	public void setEstimate_price(String estimate_price) {
		this.estimate_price = estimate_price;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	/**
	 * Prints search_type and the string filters only; userid and jd_id are left out of the text.
	 */
	@Override
	public String toString() {
		return "SearchRequest [search_type=" + search_type + ", alltext="
				+ alltext + ", company_level=" + company_level + ", company="
				+ company + ", expect_area=" + expect_area + ", school="
				+ school + ", school_level=" + school_level + ", degree="
				+ degree + ", estimate_industry=" + estimate_industry
				+ ", work_experience=" + work_experience + ", age=" + age
				+ ", estimate_price=" + estimate_price + ", orderby=" + orderby
				+ "]";
	}
	
	/**
	 * 通过getter检查除分页、类型、关键字和用户ID外是否有非空的搜索条件
	 */
	public boolean isAllFieldNotNull(Object obj) {
        // Starts false, so a null object, or one whose checked values are all null, 0 or empty,
        // returns false.
        boolean isNotNull = false;

        if (obj == null)
            return isNotNull;

        // Fields come from the runtime class of obj rather than from SearchRequest, so any object
        // can be scanned, but only its own fields and those of one superclass level.
        Class<? extends Object> clazz = obj.getClass();

        List<Field> fields = new ArrayList<Field>();
        // getDeclaredFields includes private fields, which is what lets the private search
        // conditions be listed; their values are then read through getters found by name.
        fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
        Class<? extends Object> superClass = clazz.getSuperclass();
        if (superClass != null)
            fields.addAll(Arrays.asList(superClass.getDeclaredFields()));

        if (fields == null)
            return isNotNull;

        int size = fields.size();

        for (int i = 0; i < size; i++) {
            Field field = fields.get(i);
            String fieldName = field.getName();
            // Values of these five fields never make the result true. jd_id is not in this list,
            // so a nonzero jd_id is checked like any string filter.
            if (fieldName.equals("countPerPage") || fieldName.equals("search_type") || fieldName.equals("currentPageNum") || 
            		fieldName.equals("alltext") || fieldName.equals("userid"))
                continue;

            // Builds the getter name by upper-casing only the first letter: company_level gives
            // getCompany_level, which matches the getters declared above.
            String getMethodName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);

            try {
            	
            	Method getMethod = null;
                try {
                    // getMethod finds only public methods, including inherited ones; a field with
                    // no public getter of exactly that name is skipped rather than ending the
                    // check.
                    getMethod = clazz.getMethod(getMethodName);
                } 
                catch(NoSuchMethodException ex) {
                	continue;
                }
                
               
                Object value = getMethod.invoke(obj);
                // File values are skipped, so an attached file never counts as a search condition.
                if (value instanceof File)
                    continue;

                // Once a non-empty value has been seen, this test is bypassed and the result stays
                // true for the remaining fields. A null value or a number 0 (an unset id) is empty.
                if (!isNotNull && (value == null || (value instanceof Number && ((Number) value).longValue() == 0)
                        || StringUtils.isEmpty(String.valueOf(value)))) {
                    isNotNull = false;
                    continue;
                }

                isNotNull = true;

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return isNotNull;
    }

	
	

}
