/*
 * Plays a GIF by swapping the view background to successive decoded frames. setSrc with a resource
 * or stream loads the decoder and the first frame, and setSrc with two sizes fixes the measured
 * size. setStart runs a thread that raises frameReady after each frame delay. onDraw keeps posting
 * invalidation, and postInvalidate shows the pending frame and decodes the next one only while
 * frameReady is set, so the thread sets the pace.
 */
package galmevel.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.InputStream;

import unnamed.GifDecoder;

/**
 * 动态图片展示类
 */
public class TypegifView extends View implements Runnable {

    private volatile boolean running;
    private GifDecoder decoder ;
    private Bitmap frame;
    private int width;
    private int height;
    private int delay;
    private Thread thread;
    private volatile boolean frameReady;

    public TypegifView(Context context) {
        super(context);
        running=true;
        thread=null;
        frameReady = true;
    }

    public void setStop(){
        running=false;
    }

    public void setStart(){
        running=true;
        // A new thread is made only when none is alive, so repeated setStart calls just set
        // running.
        if(thread==null || !thread.isAlive()){
            thread=new Thread(this);
            thread.start();
        }
    }

    /**
     * @param id 加载资源
     */
    public void setSrc(int id){
        decoder = new GifDecoder();
        decoder.load(getResources().openRawResource(id));
        frame = decoder.getFirstFrame();
    }
    
    public void setSrc(InputStream in){
        decoder = new GifDecoder();
        decoder.load(in);
        frame = decoder.getFirstFrame();
    }

    /**
     * @param width 显示宽度
     * @param height 显示高度
     */
    public void setSrc(int width, int height){
        this.width=width;
        this.height=height;
    }

    /**
     * @param c 帧延时的除数
     */
    public void setDelta(int c){delay=c;}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Size comes only from setSrc(width, height); both values are 0 until it is called.
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas){
        postInvalidate();
    }

    @Override
    public void run() {
        while(running){
            try {
                frameReady = true;
                // delay divides the frame delay: a 100 ms frame with delay 2 waits 50 ms. With
                // delay 0 the division throws, and the swallowed exception makes the loop repeat
                // without sleeping.
                Thread.sleep(decoder.getDelay()/delay);
            }
            catch (Exception e){}
        }
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
        if(decoder!=null && frameReady){
            setBackgroundDrawable(new BitmapDrawable(frame));
            frame = decoder.nextFrame();
            frameReady = false;
        }
    }
}
