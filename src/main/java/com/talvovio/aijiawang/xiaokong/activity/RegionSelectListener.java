/*
 * Turns the three wheel positions of a province/city/district picker into one space-separated text
 * and writes it into one of two activity text views, chosen by target. The positions index the
 * same static lists that RegionDataLoader fills.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * 省市区三级联动选择地区
 * target=1:正在选择居住地区
 * target=2:正在选择意向地区
 *
 */
class RegionSelectListener implements OptionsPickerView.OnOptionsSelectListener {
    final AddBuilderActivity activity;
    private final int target;

    RegionSelectListener(AddBuilderActivity activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        //返回的分别是三个级别的选中位置
        String tx;
        // For positions (0, 2, 1) the text joins provinceList[0], cityList[0][2] and
        // districtList[0][2][1], with single spaces between them.
        try {
            tx = AddBuilderActivity.provinceList.get(options1).getPickerViewText()
                    + " " + AddBuilderActivity.cityList.get(options1).get(option2).getPickerViewText()
                    + " " + AddBuilderActivity.districtList.get(options1).get(option2).get(options3).getPickerViewText();
        } catch (Exception e) {
            // If the district lookup throws, such as for a city with no district at that position,
            // the text keeps only province and city.
            tx = AddBuilderActivity.provinceList.get(options1).getPickerViewText()
                    + " " + AddBuilderActivity.cityList.get(options1).get(option2).getPickerViewText();
        }
        // Any target other than 1 or 2 leaves both views unchanged.
        if (target == 1) {
            activity.liveAreaText.setText(tx);
        } else if (target == 2) {
            activity.intentAreaText.setText(tx);
        }
    }
}
