/*
 * Carries a name, picture, clip count and FstlvlId, each with a plain getter and setter; the
 * fields sit below their accessors, which has no effect on behaviour.
 */
package com.rallerel.imgo.vo;

public class HappyShareDetail {
	public String getSepcialName() {
		return SepcialName;
	}

	public void setSepcialName(String sepcialName) {
		SepcialName = sepcialName;
	}

	public String getPic() {
		return Pic;
	}

	public void setPic(String pic) {
		Pic = pic;
	}

	public int getSpecialClipCount() {
		return SpecialClipCount;
	}

	public void setSpecialClipCount(int specialClipCount) {
		SpecialClipCount = specialClipCount;
	}

	public int getFstlvlId() {
		return FstlvlId;
	}

	public void setFstlvlId(int fstlvlId) {
		FstlvlId = fstlvlId;
	}

	private String SepcialName;
	private String Pic;
	private int SpecialClipCount;
    private int FstlvlId;
}
