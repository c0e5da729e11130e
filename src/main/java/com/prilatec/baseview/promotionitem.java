/*
 * Card for one promotion: SetData fills in the company name, end date, brand list, title, content
 * and a contact number from a Promotion, and picks an in-progress or overdue corner icon by
 * comparing the end date with today. The company id is kept in a field so the card's button can
 * later open DetaiDataActivity for that company.
 */
package com.prilatec.baseview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatec.teddy.DetaiDataActivity;
import com.prilatec.teddy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class promotionitem extends LinearLayout {

	private ImageView promotionitemicon;
	private TextView promotionitemname;
	private TextView promotionitemdate;
	private LinearLayout promotionitemserieslinear;
	private TextView promotionitemseries;
	private TextView promotionitemcontent;
	private TextView promotionitemcontentdetai;
	private TextView promotionitemphoto;
	private Button promotionitembut;
    /**
     * Set by SetData and read when the button is tapped; before SetData runs, the intent carries
     * null for CompanyId.
     */
    private String CompanyId;
    
	public promotionitem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initcview(context);
	}

	public promotionitem(Context context) {
		super(context);
		initcview(context);
	}
	public promotionitem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initcview(context);
	}
	
	private void initcview(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.promotionitemlayout, this);
		promotionitemicon=(ImageView) view.findViewById(R.id.promotionitemicon);
		promotionitemname=(TextView) view.findViewById(R.id.promotionitemname);
		promotionitemdate=(TextView) view.findViewById(R.id.promotionitemdate);
		promotionitemserieslinear=(LinearLayout) view.findViewById(R.id.promotionitemserieslinear);
		promotionitemseries=(TextView) view.findViewById(R.id.promotionitemseries);
		promotionitemcontent=(TextView) view.findViewById(R.id.promotionitemcontent);
		promotionitemcontentdetai=(TextView) view.findViewById(R.id.promotionitemcontentdetai);
		promotionitemphoto=(TextView) view.findViewById(R.id.promotionitemphoto);
		promotionitembut=(Button) view.findViewById(R.id.promotionitembut);
		promotionitembut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("CompanyId", CompanyId);
		        intent.setClass(context, DetaiDataActivity.class);
		       	context.startActivity(intent);
			}
		});
	}
	
	public void SetData(Promotion promotion){
		// 判断 promotion   ing_corner,  overdue_corner
		CompanyId=promotion.getCompany_id();
        String endtime = promotion.getEnd_time();
        // Removing the dashes and parsing yields an integer. It orders correctly against today
        // only when it has the same yyyyMMdd digit layout as the value below, and text that is not
        // a plain integer throws NumberFormatException.
        int enddata = Integer.parseInt(endtime.replace("-",""));
		SimpleDateFormat   sDateFormat       =   new    SimpleDateFormat("yyyyMMdd");   
        int currentdate=Integer.parseInt(sDateFormat.format(new    Date()));
        // Strictly greater means the promotion is still running, so an end date equal to today
        // shows the overdue icon.
        if(enddata>currentdate){
        	promotionitemicon.setImageResource(R.drawable.ing_corner);
        }else{
        	promotionitemicon.setImageResource(R.drawable.overdue_corner);
        }
		promotionitemname.setText(promotion.getCompany().getName());
		promotionitemdate.setText(promotion.getEnd_time());
		ArrayList<Brands> Brandslist=promotion.getCompany().getBrandslist();
		// Each brand name adds a leading space and a trailing comma. For names A and B the string
		// becomes " A, B,", and the subSequence below drops the last comma to give " A, B".
		String brandsstr="";
		if(Brandslist!=null){
			 for(int i=0;i<Brandslist.size();i++){
				 brandsstr+=" "+Brandslist.get(i).getName()+",";
			 }
		}
		// A null or empty brand list leaves the string empty and hides the whole series row; any
		// brand at all shows it.
		if(!brandsstr.equals("")){
			promotionitemserieslinear.setVisibility(View.VISIBLE);
			promotionitemseries.setText(brandsstr.subSequence(0, brandsstr.length()-1));
		}else{
			promotionitemserieslinear.setVisibility(View.GONE);
		}
		promotionitemcontent.getPaint().setFakeBoldText(true);
		promotionitemcontent.setText(promotion.getTitle());
		promotionitemcontentdetai.setText(promotion.getContent());
		// Shows the first non-empty of mobile1, mobile2, tel1 and tel2, in that order, or an empty
		// string if all four are empty. Each value that gets checked must be non-null, since
		// equals is called on it.
		String photonumber="";
		if(!promotion.getCompany().getMobile1().equals("")){
			photonumber=promotion.getCompany().getMobile1();
		}else if(!promotion.getCompany().getMobile2().equals("")){
			photonumber=promotion.getCompany().getMobile2();
		}else if(!promotion.getCompany().getTel1().equals("")){
			photonumber=promotion.getCompany().getTel1();
		}else if(!promotion.getCompany().getTel2().equals("")){
			photonumber=promotion.getCompany().getTel2();
		}
		promotionitemphoto.setText(photonumber);
	}

}
