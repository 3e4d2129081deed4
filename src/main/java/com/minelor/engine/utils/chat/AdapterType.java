package com.minelor.engine.utils.chat;

/**
 * 适配方式
 *
 */
public enum AdapterType {
	WEIGHT,		//按宽度适配
	HEIGHT,		//按高度适配
	/**
	 * NULL is a constant name here, not a null reference.
	 */
	NULL;		//按实际坐标显示
}
