/*
 * Loads a three-level region tree into static lists on AddBuilderActivity and then signals the
 * activity by sending message 291 to its handler. Provinces come from RegionDAO level 1, each
 * province's cities are fetched by its id, and each city's districts by the city's id, so position
 * i means the same province in all three lists. When all three lists already exist, nothing is
 * fetched and only the message is sent.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.bigkoo.pickerview.RegionInfo;
import com.bigkoo.pickerview.dao.RegionDAO;

import java.util.ArrayList;

class RegionDataLoader implements Runnable {
    final AddBuilderActivity activity;

    RegionDataLoader(AddBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        System.out.println(System.currentTimeMillis());
        // Loading runs when any one of the three static lists is null; otherwise the lists already
        // in place are reused.
        if (AddBuilderActivity.provinceList == null || AddBuilderActivity.cityList == null || AddBuilderActivity.districtList == null) {
            AddBuilderActivity.provinceList = (ArrayList<RegionInfo>) RegionDAO.getProvencesOrCity(1);
            for (RegionInfo region : AddBuilderActivity.provinceList) {
                // Cities are appended in province order, so cityList.get(p) holds the cities of
                // provinceList.get(p).
                AddBuilderActivity.cityList.add((ArrayList<RegionInfo>) RegionDAO.getProvencesOrCityOnParent(region.getId()));
            }
            for (ArrayList<RegionInfo> tempList : AddBuilderActivity.cityList) {
                ArrayList<ArrayList<RegionInfo>> list = new ArrayList<>();
                for (RegionInfo region : tempList) {
                    list.add((ArrayList<RegionInfo>) RegionDAO.getProvencesOrCityOnParent(region.getId()));
                }
                // One list per province is added, so districtList.get(p).get(c) holds the
                // districts of city c in province p.
                AddBuilderActivity.districtList.add(list);
            }
            // Message 291 is sent on both branches, so the activity goes on whether or not data
            // was loaded.
            activity.handler.sendEmptyMessage(291);
        } else {
            activity.handler.sendEmptyMessage(291);
        }
    }
}
