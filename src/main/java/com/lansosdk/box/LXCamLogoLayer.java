/*
 * Camera-effect layer that draws one still image from a LogoSource, looping, at its original
 * scale. The bitmap is turned into a texture lazily on the first onRender, where GL calls are
 * made, and the source is released right after. onDestroy deletes the texture and resets textureId
 * to -1.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

/**
 * 摄像头特效时, 显示一个图片logo的图层. 
 */

public class LXCamLogoLayer extends LSOCamLayer {
    private final Object lock = new Object();
    private int textureId = -1;
    private Bitmap logoBitmap = null;    // logo图片
    private LogoSource logoSource;
    private int logoWidth;
    private int logoHeight;
    public LXCamLogoLayer(LogoSource inputSource) {
        super(3);
        logoSource =  inputSource;

        logoWidth = logoSource.getWidth();
        logoHeight = logoSource.getHeight();
        super.initLayer(null,logoWidth, logoHeight, 3000000);
       setLooping(true);
    }


  @Override
  protected final int onPrepare() {
      // Guarded by prepared, so repeated calls set up the base layer only once.
      if(!prepared.get()){
          super.onPrepare();
          setScaleType(LSOScaleType.ORIGINAL);
      }
      return 0;
  }

  
  @Override
  protected final void onRender() {
      if(textureId==-1){
          if(logoSource!=null){
              logoBitmap=logoSource.getBitmap();
              textureId=TextureUtils.loadTexture(logoBitmap, -1, false);
              logoSource.release();
          }
      }
      this.setTextureId(textureId);
      super.onRender();
  }

  
  @Override
  protected final void onDestroy() {
      super.onDestroy();
     TextureUtils.deleteTexture(textureId);
      textureId=-1;   //下次绘制时重新加载纹理.
  }
  
  @Override
  protected final void onStop(){
      super.onStop();
  }
}
