/*
 * Opens ShareActivity for a merchandise item and then logs a track event. It does nothing when the
 * merchandise or its product detail is null. The share link and image come from the merchandise,
 * the title and sequence come from the detail, and the body text comes from a string resource.
 */
package com.calmebex.market.detail;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.common.share.activity.ShareActivity;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class ShareClickListener implements View.OnClickListener {

    ShareClickListener( final MerchandiseInfoView fm, final Merchandise merchandise ) {
        this.fragment = fm;
        this.merchandise = merchandise;
    }

    final MerchandiseInfoView fragment;
    final Merchandise         merchandise;

    @Override
    public void onClick( final View v ) {
        if ( merchandise != null ) {
            final MerchandiseDetail md = merchandise.getProductDetail();
            if ( md != null ) {
                final Intent intent = new Intent( fragment.context, ShareActivity.class );
                intent.putExtra( "url", merchandise.getShare_url() );
                intent.putExtra( "imageSource", merchandise.getShare_image_url() );
                intent.putExtra( "title", md.getItname() );
                intent.putExtra( "content", fragment.context.getString( R.string.mer_content ) );
                // isAddTitle is passed as the string "1", while from is passed as the int 1, so
                // the receiver must read them with matching types.
                intent.putExtra( "isAddTitle", "1" );
                intent.putExtra( "smseq", md.getSm_seq() );
                intent.putExtra( "from", 1 );
                fragment.context.startActivity( intent );
                // The event is logged only after startActivity returns; it is tagged page 9,
                // column 3033 and type 2, with the item sequence as its content.
                final Track track = new Track( 1 );
                track.setPage_id( "9" ).setPage_col( "3033" ).setTrack_type( "2" )
                        .setCol_pos_content( md.getSm_seq() );
                TrackUtils.onTrack( track );
            }
        }
    }
}
