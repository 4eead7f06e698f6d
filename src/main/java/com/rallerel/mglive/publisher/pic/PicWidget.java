/*
 * Shows chosen picture paths as a grid in a TableLayout, four cells per row, with an add cell
 * after the last picture and at most nine cells in all. reBuildTableLayout rebuilds every row from
 * mPicList, reusing cell views and rows cached by index in mViews and mTabRows. Clicking the add
 * cell opens PictureFromDialog unless nine pictures are already chosen; clicking a picture starts
 * PicPreviewActivity for a result. onClick casts the Context to
 * PictureFromDialog.PictureFromCallback and to Activity, so it must be both.
 */
package com.rallerel.mglive.publisher.pic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.rallerel.mglive.publisher.PictureFromDialog;
import com.rallerel.mglive.publisher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PicWidget implements View.OnClickListener,IWidget{
    protected Context mContext;
    private TableLayout mTableLayout;
    
    public static final int PIC_LINENUM = 4;//一行显示数
    public static final int MAX_PIC_NUM = 9;//最大选取数
    public static final int CODE_PIC_PREVIEW = 2;
    private ArrayList<String> mPicList = new ArrayList<String>();
    /**
     * Cell views keyed by cell index; the same view is reused for that index on every rebuild.
     */
    private Map<Integer, View> mViews = new HashMap<Integer, View>();
    private Map<Integer, TableRow> mTabRows = new HashMap<Integer, TableRow>();
    AsyncImageLoader mImgLoader = new AsyncImageLoader();
    
    public PicWidget(Context context,TableLayout tableLayout) {
        this.mContext = context;
        this.mTableLayout = tableLayout;
        init();
    }
    
    private void init(){
       
    }

    /**
     * Keeps paths itself, not a copy, and redraws the grid.
     */
    public void setArrayList(ArrayList<String> paths){
        this.mPicList.clear();
        this.mPicList = paths;
        reBuildTableLayout();
    }
    
    public ArrayList<String> getSelectArrayList(){
        return this.mPicList;
    }
    
    @SuppressWarnings("deprecation")
    public void reBuildTableLayout(){
        mTableLayout.removeAllViews();
        int itemCount = mPicList.size();
        // Example: 3 paths give 4 cells, with pictures at 0 to 2 and the add cell at 3, all in row
        // 0. 9 paths give 10 cells, but the loop stops at index 9, so the add cell is not shown.
        int listCount = itemCount + 1;//加上append之后的总数
        
        for(int j = 0,i = 0;j < listCount;j++){
            TableRow row = getTableRow(j);
            // Cached rows and cells are detached first so they can be added to the table again.
            row.removeAllViews();
            
            for (int index = 0; index < PIC_LINENUM && i < listCount;index++,i++){
                if(i >=  MAX_PIC_NUM){ break;}//最多9张
                
                View item = getView(i);
                ImageView imageView = (ImageView)item.findViewById(R.id.iv);
                String picpath = null;
                if (i == listCount-1){
                    //最后一个，显示添加按钮
                    imageView.setBackgroundResource(R.drawable.publisher_btn_add);
                    imageView.setImageDrawable(null);
                    // -1 marks the add cell for onClick; picture cells carry their index.
                    item.setTag(-1);
                }
                else {
                    picpath = mPicList.get(i);
                    imageView.setBackgroundDrawable(null);
                    
                    //load image
                    Bitmap bitmap = PicCache.getInstance().getBitmap(picpath);
                    if (bitmap == null){
                        // get default image & load async
                        imageView.setImageResource(R.drawable.publisher_defaultpic);
                        
                        mImgLoader.asyncLoadImage(imageView, picpath, i);
                    }
                    else{
                        imageView.setImageBitmap(bitmap);
                    }
                    
                    imageView.setTag(picpath);
                    item.setTag(i);
                }
                
                item.setOnClickListener(this);
                item.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                row.addView(item); 
            }
            // Rows left empty, such as row 1 when there are 3 paths, are not added.
            if(row.getChildCount() > 0){
                mTableLayout.addView(row);
            }
            // Stops building rows once nine cells are placed.
            if(i >= MAX_PIC_NUM) break;
        }
    }
    
    private TableRow getTableRow(int key){
        TableRow row = mTabRows.get(key);
        if (row == null){
            row = new TableRow(mContext);
            mTabRows.put(key, row);
        }
        return row;
    }
    
    private View getView(int key){
        View view = mViews.get(key); 
        if(view == null){
           view = createPicWidget();
           mViews.put(key, view);
        }
        return view;
    }
    
    public View createPicWidget() {
        return View.inflate(mContext,R.layout.publisher_picwidget_item, null);
    }
    
    @Override
    public void onClick(View v) {
        if(v.getTag() == null){
            return;
        }
        
        int imgTag = (Integer)v.getTag();
        if (imgTag == -1){
           //点击了append的
            if(mPicList.size() >= MAX_PIC_NUM){
                Toast.makeText(mContext, R.string.publisher_pic_max, 0).show();
            }
            else{
                PictureFromDialog dialog = new PictureFromDialog(mContext);
                dialog.setCallback((PictureFromDialog.PictureFromCallback)mContext);
                dialog.show();
            }
        }
        else{
            //点击了其他imageview，预览大图
            Intent intent = new Intent();
            intent.setClass(mContext, PicPreviewActivity.class);
            // The preview receives the live list and the tapped index; its result comes back under
            // CODE_PIC_PREVIEW.
            intent.putStringArrayListExtra("piclists", mPicList);
            intent.putExtra("position", imgTag);
            ((Activity)mContext).startActivityForResult(intent, CODE_PIC_PREVIEW);
        }
    }
    
    @Override
    public boolean onActivityResult(int requestCode, Intent data) {
        return false;
    }

}
