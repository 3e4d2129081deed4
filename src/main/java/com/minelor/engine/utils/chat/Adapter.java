/*
 * Lazily creates and caches four shared Adapter instances, each holding an AdapterType for height
 * and for width, and hands them out through static getters. The height-scaled instance uses HEIGHT
 * on both axes and the width-scaled one uses WEIGHT on both. The actual-coordinate instance uses
 * NULL on both, and the normal instance keeps the field defaults.
 */
package com.minelor.engine.utils.chat;

public class Adapter {
	
	private static Adapter HeightTypeAdapter = null;
	private static Adapter WidthTypeAdapter = null;
	private static Adapter NULLTypeAdapter = null;
	private static Adapter NormalTypeAdapter = null;
	
	/**
	 * Defaults: the height axis uses HEIGHT and the width axis uses WEIGHT. getNormalTypeAdapter
	 * leaves both as they are.
	 */
	private AdapterType heightType = AdapterType.HEIGHT;
	private AdapterType widthType = AdapterType.WEIGHT;
	
	private Adapter(){}
	
	/**
	 * The setters change a cached shared instance, so every caller that got the same Adapter from
	 * a static getter sees the change.
	 */
	public void setHeightType(AdapterType type){
		heightType = type;
	}
	
	public void setWeightType(AdapterType type){
		widthType = type;
	}
	
	public AdapterType getHeightType(){
		return heightType;
	}
	
	public AdapterType getWidghtType(){
		return widthType;
	}
	
	/**
	 * 获取按高度缩放的Adapter对象
	 * @return
	 */
	public static Adapter getHeightTypeAdapter(){
		if(HeightTypeAdapter == null){
			HeightTypeAdapter = new Adapter();
			// Only the width axis needs setting, since heightType already defaults to HEIGHT.
			HeightTypeAdapter.widthType = AdapterType.HEIGHT;
		}
		return HeightTypeAdapter;
	}

	
	/**
	 * 获取按宽度缩放的Adapter对象
	 * @return
	 */
	public static Adapter getWidthTypeAdapter(){
		if(WidthTypeAdapter == null){
			WidthTypeAdapter = new Adapter();
			// heightType is overridden so both axes scale by WEIGHT.
			WidthTypeAdapter.heightType = AdapterType.WEIGHT;
		}
		return WidthTypeAdapter;
	}
	
	/**
	 * 按实际坐标显示
	 * @return
	 */
	public static Adapter getNULLTypeAdapter(){
		if(NULLTypeAdapter == null){
			NULLTypeAdapter = new Adapter();
			NULLTypeAdapter.heightType = AdapterType.NULL;
			NULLTypeAdapter.widthType = AdapterType.NULL;
		}
		return NULLTypeAdapter;
	}
	
	/**
	 *  获取普通的Adapter
	 * @return
	 */
	public static Adapter getNormalTypeAdapter(){
		if(NormalTypeAdapter == null){
			NormalTypeAdapter = new Adapter();
		}
		return NormalTypeAdapter;
	}
	
}
