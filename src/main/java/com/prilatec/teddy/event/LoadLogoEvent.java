/*
 * Event object that carries a list of Brands to signal that logo images were updated; the list is
 * kept as the same reference that was passed in.
 */
package com.prilatec.teddy.event;

import com.prilatec.baseview.Brands;

import java.util.ArrayList;

/**
 * ClassName: LoadLogoEvent
 * Function: 记录图片更新成功事件
 */
public class LoadLogoEvent {
    private ArrayList<Brands> Brandslist;

    public ArrayList<Brands> getBrandslist() {
        return Brandslist;
    }

    public void setBrandslist(ArrayList<Brands> brandslist) {
        Brandslist = brandslist;
    }

    public LoadLogoEvent(ArrayList<Brands> brandslist) {
        Brandslist = brandslist;
    }
}
