// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): draws each
// comment with a view, as a RecyclerView adapter does: one holder per view type, bound to the
// comment, measured, laid out and drawn in its place.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class ViewCacheStuffer<VH extends ViewCacheStuffer.ViewHolder> extends BaseCacheStuffer {

    public abstract static class ViewHolder {
        protected final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getMeasureWidth() {
            return itemView.getMeasuredWidth();
        }

        public int getMeasureHeight() {
            return itemView.getMeasuredHeight();
        }

        public void measure(int widthMeasureSpec, int heightMeasureSpec) {
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        public void layout(int left, int top, int right, int bottom) {
            itemView.layout(left, top, right, bottom);
        }

        public void draw(Canvas canvas, AndroidDisplayer.DisplayerConfig config) {
            itemView.draw(canvas);
        }
    }

    private final SparseArray<VH> holders = new SparseArray<>();

    public abstract VH onCreateViewHolder(int viewType);

    public abstract void onBindViewHolder(int viewType, VH viewHolder, BaseDanmaku danmaku,
                                          AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint);

    public int getItemViewType(int position, BaseDanmaku danmaku) {
        return 0;
    }

    private VH holder(BaseDanmaku danmaku, TextPaint paint) {
        int type = getItemViewType(0, danmaku);
        VH holder = holders.get(type);
        if (holder == null) {
            holder = onCreateViewHolder(type);
            holders.put(type, holder);
        }
        onBindViewHolder(type, holder, danmaku, null, paint);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.measure(unspecified, unspecified);
        holder.layout(0, 0, holder.getMeasureWidth(), holder.getMeasureHeight());
        return holder;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        VH holder = holder(danmaku, paint);
        danmaku.paintWidth = holder.getMeasureWidth();
        danmaku.paintHeight = holder.getMeasureHeight();
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                            AndroidDisplayer.DisplayerConfig config, TextPaint paint) {
        VH holder = holder(danmaku, paint);
        int save = canvas.save();
        canvas.translate(left, top);
        holder.draw(canvas, config);
        canvas.restoreToCount(save);
    }
}
