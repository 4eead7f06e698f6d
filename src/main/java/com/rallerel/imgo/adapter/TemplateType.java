package com.rallerel.imgo.adapter;

public enum TemplateType {

	/** 横大图 */
	largelandscape,
	/** 横大图without desc */
	largelandscapenodesc,
	/** 横普通图 */
	normallandscape,
	/** 横普通图without desc */
	normallandscapenodesc,
	/** 直播横图 */
	live,
	/** banner图 */
	banner,
	/** 竖图 */
	movieportrait,
	/** 电视剧portrait */
	tvportrait,
	/** 大竖图 */
	largeportrait,
	/** 专题头图 */
	subjecthead,
	/** 标题 */
	title,
	/** 列表 */
	ranklist,
	/** 分割线 */
	splitlabel,
	/** 头像角色 */
	normalavatortext,
	/** 头像角色圆形 */
	roundavatortext,
	/** 推荐应用 */
	recommendapp,
	/** 成就赛季 */
	aceseason,
	/** 未识别type */
	notype;

	public static TemplateType parse(String typeStr) {
		TemplateType type = null;
		try {
			type = valueOf(typeStr.toLowerCase());
		} catch (Exception e) {
			type = notype;
		}
		return type;
	}

}
