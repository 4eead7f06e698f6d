/*
 * HTTP callback for a star show card request. Success passes the entity to the fragment's
 * handleActInfo, failure falls through to the base failed handling, and cached previews are
 * ignored. Each framework override only forwards to a matching public on-method that does the
 * work.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.ui.fantuan.entity.StarShowCardEntity;

class FantuanUserHomePageDynamicListFragment$4
  extends ImgoHttpCallBack<StarShowCardEntity>
{
  final FantuanUserHomePageDynamicListFragment fragment;
  
  FantuanUserHomePageDynamicListFragment$4(FantuanUserHomePageDynamicListFragment paramFantuanUserHomePageDynamicListFragment)
  {
    this.fragment = paramFantuanUserHomePageDynamicListFragment;
  }
  
  @Override
  public void failed(@Nullable StarShowCardEntity paramStarShowCardEntity, int paramInt1, int paramInt2, @Nullable String paramString, @Nullable Throwable paramThrowable)
  {
    onCardFailed(paramStarShowCardEntity, paramInt1, paramInt2, paramString, paramThrowable);
  }
  
  public void onCardFailed(@Nullable StarShowCardEntity paramStarShowCardEntity, int paramInt1, int paramInt2, @Nullable String paramString, @Nullable Throwable paramThrowable)
  {
    // This calls super.failed directly, so the base failure handling still runs.
    super.failed(paramStarShowCardEntity, paramInt1, paramInt2, paramString, paramThrowable);
  }
  
  public void onCardSuccess(StarShowCardEntity paramStarShowCardEntity)
  {
    this.fragment.handleActInfo(paramStarShowCardEntity);
  }
  
  /**
   * The method is empty, so cached card data never reaches the fragment, and only a success
   * response does.
   */
  public void onPreviewCard(StarShowCardEntity paramStarShowCardEntity) {}
  
  @Override
  public void previewCache(StarShowCardEntity paramStarShowCardEntity)
  {
    onPreviewCard(paramStarShowCardEntity);
  }
  
  @Override
  public void success(StarShowCardEntity paramStarShowCardEntity)
  {
    onCardSuccess(paramStarShowCardEntity);
  }
}
