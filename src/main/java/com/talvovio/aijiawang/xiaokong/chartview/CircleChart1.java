/*
 * Draws a ring chart with one slice for one percentage, using the XCL-Charts CircleChart. Each
 * constructor seeds the data list with a 0% slice and then configures the chart in chartRender,
 * which passes that same list to the chart as its data source. setPercentage clears and refills
 * that list, and onSizeChanged keeps the chart's drawing range matched to the view's size.
 * Exceptions from configuring or drawing are logged under logTag instead of being thrown.
 */
package com.talvovio.aijiawang.xiaokong.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;

import java.util.LinkedList;

import org.xclcharts.chart.CircleChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.view.GraphicalView;

public class CircleChart1 extends	GraphicalView {
	private String 					logTag = "CircleChart1View";
	private CircleChart 					chart = new CircleChart();
	private LinkedList<PieData> 		dataList = new LinkedList<PieData>();
	private String 					label = "";
	private Context context;
	

	public CircleChart1(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		setPercentage(0d, getResources().getColor(R.color.white));
        chartRender();
	}

	public CircleChart1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setPercentage(0d, getResources().getColor(R.color.white));
        chartRender();
	}

	public CircleChart1(Context context) {
		super(context);
		this.context = context;
		 setPercentage(0d, getResources().getColor(R.color.white));
	        chartRender();
	}
	    @Override
	    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	        super.onSizeChanged(w, h, oldw, oldh);
	        // Without this, the chart would not know the view's current width and height to lay
	        // out the ring.
	        chart.setChartRange(w, h);
	    }
        public void chartRender() {
        	try{
        	//设置标签形状
            chart.setLabelStyle(XEnum.SliceLabelStyle.BROKENLINE);
            chart.getLabelBrokenLine().setLinePointStyle(XEnum.LabelLinePoint.END);
            chart.syncLabelColor();//修改标签边缘线颜色,创建完后进行统一设置
            chart.syncLabelPointColor();
        	dip2px(context, 300);
            chart.setDataSource(dataList);//关联源数据
            chart.setInitialAngle(-90F);//起始角度
            chart.setORadius(0.8f);
            chart.setIRadius(0.8f);
            chart.getLabelPaint().setColor(getResources().getColor(R.color.qianhui));//标签字体颜色
            
            chart.getBgCirclePaint().setColor(getResources().getColor(R.color.white));//表盘背景颜色 
            chart.getFillCirclePaint().setColor(getResources().getColor(R.color.whitesmoke));//中间圆部背景颜色
            chart.getDataInfoPaint().setColor(getResources().getColor(R.color.qianhuiT));
        	}catch(Exception e){Log.e(logTag, e.toString());}
        }
        
	    /**
	     * 设置每个扇形的信息<p>格式：<b>PieData(事物名称，事物比例,扇形颜色)<b></p>
	     */
	   public void setPercentage(Double percentage,int color)
	    {
		   // Clearing first keeps the list at exactly one slice, so repeated calls replace the
		   // value instead of adding slices.
		   dataList.clear();
		   PieData pie = null;
				// When the comparison returns 1, only the slice value is set to 100. In both
				// branches the label text is built from the original percentage rounded to two
				// places.
				if(NumberUtils.compare(percentage, 100)==1)
				{
					pie = new PieData(NumberUtils.normal(NumberUtils.round(percentage, 2))+"%", 100, color);
				}else
				{
					pie = new PieData(NumberUtils.normal(NumberUtils.round(percentage, 2))+"%", percentage, color);
				}
	           dataList.add(pie);
			}
	    @Override
	    public void render(Canvas canvas)
	    {
	    	try{
	    		// Any exception while drawing is logged, so a chart failure does not propagate out
	    		// of the view's drawing.
	    		chart.render(canvas);
    		}catch(Exception e){Log.e(logTag, e.toString());}
	    }
	    
	    /** 
	     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	     */  
	 public static int dip2px(Context context, float dpValue) {  
	       final float scale = context.getResources().getDisplayMetrics().density;  
	       // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
	       // example, 300 dp at density 1.5 gives 450.5, which becomes 450.
	       return (int) (dpValue * scale + 0.5f);  
	 }  
}
