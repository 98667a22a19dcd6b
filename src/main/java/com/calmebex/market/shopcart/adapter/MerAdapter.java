/*
 * Lists the spec groups of one SpecModel under a single sticky header that shows the model's
 * picture and name. Each group row holds a nested CustomListView driven by its own SpecAdapter
 * from SpecAdapterFactory. A tap on an option in any row comes back through onSpecSelected, and
 * this adapter passes it on to the SpecClickListener. setSpecData swaps in a new model and redraws
 * every row. setItemListener must be called before the user can pick an option.
 */
package com.calmebex.market.shopcart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.shopcart.model.SpecModel;
import com.lidroid.xutils.BitmapUtils;

import custom.wrapcomponents.CustomListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MerAdapter extends BaseAdapter implements SpecAdapter.OnSpecSelectedListener, StickyListHeadersAdapter {

	public interface SpecClickListener {
		void onSpecSelected(int  position, int flag, String value);
	}
	
	public enum Type {
		MERSPESINGLE(1);
		private int _value;
		Type(int Value) {
			this._value = Value;
		}

		public int value() {
			return _value;
		}

	}

	private LayoutInflater mInflater;
	private Context context;


	private Type type = Type.MERSPESINGLE;

	/**
	 * Replaces the whole model and redraws. getCount and getView call getSpecs() on every pass, so
	 * the new model's spec list must not be null.
	 */
	public void setSpecData(SpecModel data, Type type) {
		this.specModel = data;
		this.type = type;
		notifyDataSetChanged();
	}

	/**
	 * Starts as a fresh model, so the list has something to query before setSpecData is called.
	 */
	private SpecModel specModel = new SpecModel();

	private SpecClickListener itemListener;

	public void setItemListener(SpecClickListener listener) {
		itemListener = listener;
	}

	public MerAdapter(Context context,BitmapUtils bitmapHelper) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.bitmapUtils=bitmapHelper;
		
	}
	/**
	 * Every row shares header id 0, so the sticky list shows exactly one header for the whole
	 * list.
	 */
	@Override
	public long getHeaderId(int i) {
		return 0;
	}

	@Override
	public int getCount() {
		return specModel.getSpecs().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TitleViewHolder titleHolder =null;
		if (convertView==null) {
			convertView = mInflater.inflate(R.layout.specification_item_title,
					parent, false);
			titleHolder=new TitleViewHolder(convertView);
			convertView.setTag(titleHolder);
		}else{
			titleHolder=(TitleViewHolder) convertView.getTag();
		}
		// The placeholder and failure images are set on the shared BitmapUtils each time the
		// header binds, before display starts loading the model's picture.
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_bg_small_white);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_bg_small_white);
		bitmapUtils.display(titleHolder.image, specModel.getPic());
		titleHolder.title.setText(specModel.getName());
		return convertView;
	}

	@Override
	public View getView(final int position, View converntView,ViewGroup parent) {
		SpecViewHolder specHolder=null;
		// The nested list and its SpecAdapter are created only when a row view is first inflated.
		// Recycled rows keep their adapter and only receive new data further down.
		if(converntView==null){
			converntView = mInflater.inflate(R.layout.specification_item_list, parent,false);
			specHolder=new SpecViewHolder(converntView);
			// The gap between option items comes from a dimension resource, read once per inflated
			// row.
			specHolder.specList.setDividerWidth((int) context.getResources().getDimension(R.dimen.specificationactivity_dp3));
			SpecAdapterFactory adapterFactory=new SpecAdapterFactory();
			switch (type) {
			case MERSPESINGLE:
				specAdapter=adapterFactory.createAdapter(context);
				specHolder.specList.setAdapter(specAdapter);
				// This adapter listens to every nested SpecAdapter, so a tap inside any row
				// reaches onSpecSelected here.
				specAdapter.setSpecSelectedListener(this);
				break;
			default:
				specAdapter=adapterFactory.createAdapter(context);
				specHolder.specList.setAdapter(specAdapter);
				specAdapter.setSpecSelectedListener(this);
				break;
			}
			converntView.setTag(specHolder);
		}else{
			specHolder=(SpecViewHolder)converntView.getTag();
		}
		// Runs for new and recycled rows alike. The title and the option list both come from the
		// spec group at this position.
		specHolder.titleView.setText(specModel.getSpecs().get(position).getTitle());
		switch (type) {
		case MERSPESINGLE:
			((SpecAdapter)specHolder.specList.getAdapter()).bindData(specModel.getSpecs().get(position).getSpecs());
			break;
		default:
			((SpecAdapter)specHolder.specList.getAdapter()).bindData(specModel.getSpecs().get(position).getSpecs());
			break;
		}
		return converntView;
	}

	@Override
	public void onSpecSelected(int position, int flag, String value) {
		// Forwards the arguments unchanged. itemListener is used without a null check, so it must
		// be set before any option is tapped.
		itemListener.onSpecSelected(position,flag, value);
	}


	private BitmapUtils bitmapUtils;
	/**
	 * Refers to the adapter made for the most recently inflated row. getView reads each row's own
	 * adapter back from its nested list instead.
	 */
	private SpecAdapter specAdapter;

	public class TitleViewHolder{
		ImageView image;
		TextView title;
		public TitleViewHolder(View view){
			image=(ImageView) view.findViewById(R.id.img_product);
			title=(TextView) view.findViewById(R.id.text_title);
			// The reused title layout also has price and presale views, which this header hides.
			view.findViewById(R.id.text_price_front).setVisibility(View.GONE);
			view.findViewById(R.id.text_price_behind).setVisibility(View.GONE);
			view.findViewById(R.id.presale_view).setVisibility(View.GONE);
		}
	}
	
	public class SpecViewHolder{
		TextView titleView;
		CustomListView specList;
		public SpecViewHolder(View view){
			titleView=(TextView) view.findViewById(R.id.tv_title);
			specList=(CustomListView) view.findViewById(R.id.cl_spec);
		}
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

}
