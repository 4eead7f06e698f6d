/*
 * Holds one programme entry: day name, time, programme name, FstlvlId, TypeId and a story text,
 * each with a plain accessor pair.
 */
package com.rallerel.imgo.vo;

public class Program {	
	private String DayName ;
	private String Time;
	private String ProgromName;
	
	private int FstlvlId;
	private int TypeId;

    /**
     * Spelled Stroy, and getStroy and setStroy keep that spelling, so callers must use it too.
     */
    private String Stroy;  //精彩剧情
	public String getStroy() {
		return Stroy;
	}

	public void setStroy(String stroy) {
		Stroy = stroy;
	}

	public String getDayName() {
		return DayName;
	}

	public void setDayName(String dayName) {
		DayName = dayName;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getProgromName() {
		return ProgromName;
	}

	public void setProgromName(String progromName) {
		ProgromName = progromName;
	}

	public int getFstlvlId() {
		return FstlvlId;
	}

	public void setFstlvlId(int fstlvlId) {
		FstlvlId = fstlvlId;
	}

	public int getTypeId() {
		return TypeId;
	}

	public void setTypeId(int typeId) {
		TypeId = typeId;
	}



}
