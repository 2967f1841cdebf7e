/*
 * Carries one funnel stage as a name, a head count stored as text and two int percentages, all set
 * and read independently.
 */
package com.jalmenex.hunter.model;

public class FunnelInfo {
	private String  name;      //名称
	/**
	 * Both percentages are primitive ints, so an unset one reads as 0.
	 */
	private int		percent2;
	private String 	value;     //人数
	private int		percent1;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPercent2() {
		return percent2;
	}
	public void setPercent2(int percent2) {
		this.percent2 = percent2;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getPercent1() {
		return percent1;
	}
	public void setPercent1(int percent1) {
		this.percent1 = percent1;
	}
	
	
}
