/*
 * Groups the configuration of each player control, such as speed, story line, seek bar, loading
 * bar, switch, share, definition, full screen and play/pause, into one JSON-mapped object.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class ControlPanel implements JsonInterface,Serializable{
	/**速播按钮*/
	public ImageViewData speedButton;
    /**片花 剧情设计按钮*/
    public StoryButtonData storyLineButton;
    /**进度条*/
    public SeekBarData seekBar;
    /**加载条*/
    public LoadingBarData loadingBar;
    /**换机位按钮*/
	public ImageViewData switchVideoButton;
	/**分享按钮*/
    public ImageViewData shareButton;
    /**切清晰度按钮*/
    public TextViewData definitionButton;
    /**全屏按钮*/
    public ImageViewData fullButton;
    /**返回按钮*/
    public ImageViewData backButton;
    /**开始播放按钮，一键无像素返回的点*/
    public ImageViewData playButton;
    /**暂停播放按钮 */
    public ImageViewData pauseButton;
    /**重新互动按钮，包括倒计时，和文本 */
    public TextViewData interactTitle;
    /**
     * Button data for starting interaction and for re-interacting, alongside interactTitle.
     */
    public ImageViewData interactButton;
    public ImageViewData reInteractButton;
    
    /**
     * Extra icon buttons. Their equality is decided by id alone.
     */
    public List<IconButtonViewData> customButtons;
}
