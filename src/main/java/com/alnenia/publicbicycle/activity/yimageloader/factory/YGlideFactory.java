package com.alnenia.publicbicycle.activity.yimageloader.factory;

import com.alnenia.publicbicycle.activity.yimageloader.YImgLoaderService;
import com.alnenia.publicbicycle.activity.yimageloader.request.IYLoadService;

public class YGlideFactory {
    /**
     * Returns a new YImgLoaderService on every call; nothing is cached or shared.
     */
    public static IYLoadService creatService(){
        return new YImgLoaderService();
    }
}
