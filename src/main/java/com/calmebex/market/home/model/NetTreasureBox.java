/*
 * API response whose list of HomeBlock entries starts empty and is returned as-is by
 * getTreasureContent.
 */
package com.calmebex.market.home.model;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.home.bean.HomeBlock;

import java.util.ArrayList;

public class NetTreasureBox extends ApiResponse<NetTreasureBox> {
    public ArrayList<HomeBlock> content=new ArrayList<>();

    public ArrayList<HomeBlock> getTreasureContent(){
       return content;
    }

}
