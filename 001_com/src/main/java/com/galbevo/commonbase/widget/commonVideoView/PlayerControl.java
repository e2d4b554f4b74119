package com.galbevo.commonbase.widget.commonVideoView;

/**
 * @ClassName: PlayerControl
 * @Description: 播放器接口
 */

public interface PlayerControl {

    //开始播放
    void start();

    //暂停
    void pause();

    //获得当前状态
    int getState();

    //播放对应的seek位置
    void seekTo(int position);

    //释放播放器资源
    void release();

    //获得当前播放位置
    int getCurrentPosition();
}
