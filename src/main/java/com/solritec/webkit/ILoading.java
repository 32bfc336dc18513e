package com.solritec.webkit;

/**
 * 摘要: 独立的Loading接口, 用来定义不同Loading类型不同的动画开始和暂停的动画效果.
 * <p/>
 * <h4>功能说明</h4>
 * <ul>
 * <li>定义一套Loading对外暴露的方法Api</li>
 * <li>
 * 一般为Loading动画的的播放和隐藏：</li>
 * </ul>
 */
public interface ILoading {

    /* 开始Loading动画的动作. */
    void start();

    /* 结束Loading动画的动作. */
    void stop();

    /* 停止Loading动画, 并跳过所有的淡入淡出动画. */
    void stopImmediately();

}
