/*
 * Collects the value of every media file of every ad, in list order, into one list, skipping ads
 * whose media list is null. Any exception, such as one from a null input list, is printed, and the
 * values gathered so far are returned.
 */
package com.cyvenor.ui.play.advertiser.utils;

import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTMediaFile;

import java.util.ArrayList;
import java.util.List;

public class VastAdUtils
    {
        public static List<String> getMediaFiles(List<VASTAd> vastlist){
            List<String> adMediaList=new ArrayList<>();
            try {

                for (VASTAd vastad : vastlist){
                    List<VASTMediaFile> files = vastad.getMediaFiles();
                    if(files!=null){
                        for(VASTMediaFile file:files){
                            String adUrl=file.getValue();
                            adMediaList.add(adUrl);
                        }
                    }

                }

            }catch (Exception e){
                e.printStackTrace();
            }

return adMediaList;
        }
    }
