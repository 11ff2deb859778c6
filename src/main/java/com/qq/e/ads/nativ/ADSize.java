package com.qq.e.ads.nativ;

/**
 * ADSize用于描述RequestOptions中定制的广告尺寸，以像素为单位 <br>
 * width、height的指性可以是绝对数值、也可以是常量<br>
 * 支持的常量类型：<br>
 * {@link #FULL_WIDTH} 为屏幕的宽度<br>
 * {@link #AUTO_HEIGHT} 代表自适应高度<br>
 * 应注意特别注意单位，不要用dp或sp这类密度相关的单位做为ADSize的单位；
 */
public class ADSize {
    
    /** width代表屏幕的宽度 */
    public static final int FULL_WIDTH = -1;
    
    /** height代表自适应高度 */
    public static final int AUTO_HEIGHT = -2;
    
    private int height = 0;
    private int width = 0;
    
    /**
     * 构造一个{@link ADSize}对象
     * 
     * @param width 广告宽度，以像素为单位
     * @param height 广告高度，以像素为单位
     */
    public ADSize(int width, int height) {
        this.height = height;
        this.width = width;
    }
    
    /**
     * 返回广告高度
     */
    public int getHeight() {
        return height;
    }
    
    /**
     * 返回广告宽度
     */
    public int getWidth() {
        return width;
    }
}
