/*
 * Builds a capital analysis screen: it inflates the layout, binds text views, five ring charts and
 * two bar containers into package-visible fields, then sends one HTTP GET.
 * ZiJinAnalysisResponseHandler gets this fragment and writes the server's values straight into
 * those fields, so the fields must be assigned before the response is handled. Order matters:
 * onCreateView sets rootView first, initViews looks up every view through rootView, and the
 * request is sent only at the end of initViews. chartColors and chartLabels get six entries each,
 * in the same order.
 */
package com.talvovio.aijiawang.xiaokong.datepicker;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.chartview.CircleChart1;
import com.talvovio.aijiawang.xiaokong.fragment.BaseFragment;
import com.loopj.android.http.AsyncHttpClient;

import java.util.LinkedList;
import java.util.List;

/**
 * Fields have package visibility so that ZiJinAnalysisResponseHandler, in the same package, can
 * write to the views directly.
 */
public class ZiJinAnalysisFragment extends BaseFragment {
    TextView overdueSignedAmountText;
    TextView overdueFinishedPayCountText;
    TextView overdueFinishedPayAmountText;
    RelativeLayout finishedPayAmountBar;
    RelativeLayout finishedPayCountBar;
    View rootView;
    CircleChart1 appointCircle;
    CircleChart1 bookedCircle;
    CircleChart1 signedCircle;
    CircleChart1 bookedToSignedCircle;
    CircleChart1 refundCircle;
    TextView appointTotalText;
    TextView appointRefundText;
    TextView appointActualText;
    TextView bookedTotalText;
    TextView bookedRefundText;
    TextView bookedActualText;
    TextView signedTotalText;
    TextView signedRefundText;
    TextView signedActualText;
    TextView refundTotalText;
    TextView refundActualText;
    TextView finishedPayAmountText;
    TextView finishedPayCountText;
    TextView overdueBookedCountText;
    TextView overdueBookedAmountText;
    TextView overdueSignedCountText;
    /**
     * These lists are created once per fragment instance, but initViews runs on every
     * onCreateView. A second view creation on the same instance therefore appends another six
     * entries to each list.
     */
    List<Integer> chartColors=new LinkedList<Integer>();
    List<String> chartLabels=new LinkedList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_analysis_zijin,container,false);
        // Must run after rootView is assigned, because every lookup in initViews goes through it.
        // It also starts the network request.
        initViews();
        onClick();
        return rootView;
    }

    private void onClick() {

    }

    /**
     * Binds each view to its field, fills the chart color and label lists, then calls
     * loadAnalysisData as its last step.
     */
    private void initViews() {

        //逾期情况
         overdueBookedCountText=(TextView) rootView.findViewById(R.id.dgCount);//定购
         overdueBookedAmountText=(TextView)rootView.findViewById(R.id.dgAmount);
         overdueSignedCountText=(TextView)rootView.findViewById(R.id.qyCount);//签约
         overdueSignedAmountText=(TextView) rootView.findViewById(R.id.qyAmount);
         overdueFinishedPayCountText=(TextView) rootView.findViewById(R.id.qkCount);//清款
         overdueFinishedPayAmountText=(TextView) rootView.findViewById(R.id.qkAmount);

         // These two containers are the tracks of the completion bars. The response handler adds a
         // fill child to each one, sized from the container's current width and height.
         finishedPayAmountBar=(RelativeLayout) rootView.findViewById(R.id.rel1);
         finishedPayCountBar=(RelativeLayout) rootView.findViewById(R.id.rel2);
        //预约情况
         appointCircle=(CircleChart1) rootView.findViewById(R.id.circle1);
         appointTotalText=(TextView) rootView.findViewById(R.id.yyMoney);
         appointRefundText=(TextView) rootView.findViewById(R.id.tkMoney1);
         appointActualText=(TextView) rootView.findViewById(R.id.dzMoney1);
        //定购情况
        bookedCircle=(CircleChart1) rootView.findViewById(R.id.circle2);
         bookedTotalText=(TextView) rootView.findViewById(R.id.dgMoney);
         bookedRefundText=(TextView) rootView.findViewById(R.id.tkMoney2);
         bookedActualText=(TextView) rootView.findViewById(R.id.dzMoney2);
        //签约情况
        signedCircle=(CircleChart1) rootView.findViewById(R.id.circle3);
         signedTotalText=(TextView) rootView.findViewById(R.id.qyMoney);
         signedRefundText=(TextView) rootView.findViewById(R.id.tkMoney3);
         signedActualText=(TextView) rootView.findViewById(R.id.dzMoney3);

        //定购签约占比
        bookedToSignedCircle=(CircleChart1) rootView.findViewById(R.id.circle4);
        //退款情况
        refundCircle=(CircleChart1) rootView.findViewById(R.id.circle6);
         refundActualText=(TextView) rootView.findViewById(R.id.dzMoney6);
         refundTotalText=(TextView) rootView.findViewById(R.id.tkSum);


        //清款情况
        finishedPayAmountText=(TextView) rootView.findViewById(R.id.qingkuanMoney);
        finishedPayCountText=(TextView) rootView.findViewById(R.id.qingkuanAmount);

        List<Double> allpolt=new LinkedList<Double>();
        allpolt.add(0.0);
        allpolt.add(0.0);
        allpolt.add(0.0);
        allpolt.add(0.0);
        allpolt.add(0.0);
        allpolt.add(0.0);
        // Six colors in decreasing red intensity. Index i here lines up with index i of
        // chartLabels, because both are filled in this order.
        chartColors.add(Color.rgb(212, 64, 30));
        chartColors.add(Color.rgb(229, 18, 21));
        chartColors.add(Color.rgb(233, 68, 36));
        chartColors.add(Color.rgb(235, 100, 60));
        chartColors.add(Color.rgb(238, 128, 86));
        chartColors.add(Color.rgb(242, 156, 118));
        // Labels run from the payment-completion overdue figures through signed to booked, amount
        // before count, matching the color order above.
        chartLabels.add("清款逾期金额");
        chartLabels.add("清款逾期套数");
        chartLabels.add("签约逾期金额");
        chartLabels.add("签约逾期套数");
        chartLabels.add("定购逾期金额");
        chartLabels.add("定购逾期套数");
        // Called only after every field above is set, so the handler finds the views bound when
        // the response arrives.
        loadAnalysisData();
    }

    /**
     * Builds the request URL and sends it asynchronously. The response and any failure are handled
     * entirely in ZiJinAnalysisResponseHandler.
     */
    private void loadAnalysisData() {
        AsyncHttpClient client = new AsyncHttpClient();
        // If anything in the concatenation below throws, the exception is swallowed and url keeps
        // this initial value. The request is still sent with that value.
        String url = "";
        try {
             // The project id is appended directly to the resource string with no separator. The
             // company id follows as a companyId query parameter.
             url = getResources().getString(R.string.CapitalAnalysis)
                    + app.getProject().getProjectid() + "&companyId=" +app.getUserInfo().getCompanyDetail().getId();
        } catch (Exception e) {
        }
        // The handler holds this fragment and fills its views when AsyncHttpClient delivers the
        // callback.
        client.get(url,new ZiJinAnalysisResponseHandler(this));

    }

}
