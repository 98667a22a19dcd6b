/*
 * Builds one home-screen module out of a list of item descriptions, laying four kinds of rows
 * (header, full-width top banner, two-slot banner and four-slot grid) into a single container.
 * bindData reads the list stored under "data", and each item calls back into this module through
 * an accept overload. That overload builds a fresh item tied to this module, copies layout info
 * and values into it with positional bind, and renders it: an optional separator, the inflated
 * row, an optional fixed height, and a holder of the row's views registered in the shared
 * ItemList. Only after every item is rendered does ItemList.refresh run. Each holder then fills
 * its views from its item (text, typeface and synthetic bold, images, tags and click bindings)
 * through helpers inherited by the module.
 */
package com.calmebex.market.home.view.module;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.home.bean.Title;
import com.calmebex.market.track.bean.HomeModuleBean;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the ModuleDispatch target for its own items. Each accept overload below handles one
 * concrete item type, so a new row kind needs its own item class, holder class and overload.
 */
public class ShopModuleElements extends BaseModule implements ModuleDispatch {
  /**
   * Shared list of row holders plus the container that rows go into. It is created in initHolder
   * and given its container in createView, and every render call below reads that container back.
   */
  private ItemList holder;

  /**
   * All arguments go straight to BaseModule; the only extra state, holder, comes from initHolder.
   */
  public ShopModuleElements(
    Context context, LayoutInflater layoutInflater, Typeface[] typefaces, ViewGroup container,
    int gravity, View.OnClickListener clickListener ) {
    super( context, layoutInflater, typefaces, container, gravity, clickListener );
  }

  /**
   * createView dereferences holder to store the container, so this must have run first or
   * createView throws NullPointerException.
   */
  @Override
  protected void initHolder() {
    holder = new ItemList();
  }

  @Override
  protected View createView( LayoutInflater inflater, ViewGroup container ) {
    // Inflated with attachToRoot false, so the caller decides where the module view goes; the
    // container argument only supplies layout parameters.
    View view = inflater.inflate(R.layout.home_free_concatination_module, container, false);
    // Rows are appended to the child view with id holder, not to the module root.
    holder.setContainer((ViewGroup)view.findViewById(R.id.holder));

    return view;
  }

  /**
   * Expects the "data" entry to be a List of ModuleItem. Because the generic cast is unchecked, a
   * non-List value fails at the cast, while a list holding other objects fails with
   * ClassCastException inside the loop.
   */
  @Override
  protected void bindData( Map< String, Object > data ) {
    //noinspection unchecked
    List< ModuleItems.ModuleItem > itemList = (List< ModuleItems.ModuleItem >)data.get("data");

    // A missing or null "data" entry renders nothing and skips refresh.
    if( itemList != null ) {
      // Each item calls back into the matching accept overload below (double dispatch), which
      // renders a row and registers its holder; no view content is filled yet at this point.
      for( ModuleItems.ModuleItem item : itemList ) {
        item.accept(this);
      }

      // Runs only after every row exists. Nothing in ItemList removes holders, so holders
      // registered by any earlier bindData call on this module are refreshed again too.
      holder.refresh();
    }
  }

  /**
   * The incoming item is only read, through its getters and public title fields. A new HeaderItem
   * is built because render and the resulting holder need this module, its inflater and the shared
   * ItemList.
   */
  @Override
  public void accept( ModuleItems.HeaderItem headerItem ) {
    ModuleItems.HeaderItem item = new ModuleItems.HeaderItem(this, getLayoutInflater(), holder);
    // Layout info goes in before render, because render reads fixedHeight and height when sizing
    // the row.
    item.setLayoutInfo(headerItem.isFixedHeight(), headerItem.getHeight());
    // The argument order is the positional contract of HeaderItem.bind, eight values in slots 0 to
    // 7. Reordering here without changing bind puts values into the wrong fields or throws
    // ClassCastException on its int casts.
    item.bind(
      headerItem.getNameColor(), headerItem.getName(),
      headerItem.getAdvertColor(), headerItem.getAdvertText(),
      headerItem.getArrowState(), headerItem.getUri(), headerItem.title, headerItem.parentTitle );
    // Appends the row (and possibly a separator) to the holder container and registers a
    // HeaderHolder; text is filled later by refresh.
    item.render(holder.getContainer());
  }

  @Override
  public void accept( ModuleItems.TopBannerItem topBannerItem ) {
    // Same build, layout, bind and render sequence as the header, with a new item bound to this
    // module and holder list.
    ModuleItems.TopBannerItem item = new ModuleItems.TopBannerItem(
      this, getLayoutInflater(), holder);
    item.setLayoutInfo(topBannerItem.isFixedHeight(), topBannerItem.getHeight());
    // Five values for TopBannerItem.bind, in this order: image URI, root background int, link URI,
    // then the two title strings.
    item.bind(
      topBannerItem.getUri(), topBannerItem.getRootBackground(), topBannerItem.getLinkUri(),
      topBannerItem.title, topBannerItem.parentTitle );
    item.render(holder.getContainer());
  }

  @Override
  public void accept( ModuleItems.BannerItem bannerItem ) {
    // Fresh BannerItem tied to this module, because the source item is used only as a value
    // source.
    ModuleItems.BannerItem item = new ModuleItems.BannerItem(this, getLayoutInflater(), holder);
    item.setLayoutInfo(bannerItem.isFixedHeight(), bannerItem.getHeight());
    // Twenty values for BannerItem.bind, slots 0 to 19: left then right name/advert pairs with
    // their colours, the two image URLs, then background and URI for each side, the four title
    // strings, and finally the two tag lists.
    item.bind(
      bannerItem.getLeftNameColor(), bannerItem.getLeftName(),
      bannerItem.getLeftAdvertColor(), bannerItem.getLeftAdvert(),
      bannerItem.getRightNameColor(), bannerItem.getRightName(),
      bannerItem.getRightAdvertColor(), bannerItem.getRightAdvert(),
      bannerItem.getLeftImageUrl(), bannerItem.getRightImageUrl(),
      bannerItem.getLeftBackground(), bannerItem.getLeftUri(),
      bannerItem.getRightBackground(), bannerItem.getRightUri(),
      bannerItem.leftTitle, bannerItem.leftParentTitle,
      bannerItem.rightTitle, bannerItem.rightParentTitle,
      bannerItem.leftTags, bannerItem.rightTags );
    item.render(holder.getContainer());
  }

  @Override
  public void accept( ModuleItems.ConcatItem concatItem ) {
    // Fresh ConcatItem tied to this module, filled by the same sequence.
    ModuleItems.ConcatItem item = new ModuleItems.ConcatItem(this, getLayoutInflater(), holder);
    item.setLayoutInfo(concatItem.isFixedHeight(), concatItem.getHeight());
    // Forty values for ConcatItem.bind, slots 0 to 39. The last slot's name, advert, image,
    // background, URI and titles come after all titles of the first three slots (27 to 35), not
    // next to them, and the four tag lists close the list (36 to 39). bind must read them in
    // exactly this order.
    item.bind(
      concatItem.getLeftNameColor(), concatItem.getLeftName(),
      concatItem.getLeftAdvertColor(), concatItem.getLeftAdvert(),
      concatItem.getMiddleNameColor(), concatItem.getMiddleName(),
      concatItem.getMiddleAdvertColor(), concatItem.getMiddleAdvert(),
      concatItem.getRightNameColor(), concatItem.getRightName(),
      concatItem.getRightAdvertColor(), concatItem.getRightAdvert(),
      concatItem.getLeftImageUrl(), concatItem.getMiddleImageUrl(), concatItem.getRightImageUrl(),
      concatItem.getLeftBackground(), concatItem.getLeftUri(),
      concatItem.getMiddleBackground(), concatItem.getMiddleUri(),
      concatItem.getRightBackground(), concatItem.getRightUri(),
      concatItem.leftTitle, concatItem.leftParentTitle,
      concatItem.middleTitle, concatItem.middleParentTitle,
      concatItem.rightTitle, concatItem.rightParentTitle,
      concatItem.getLastNameColor(), concatItem.getLastName(),
      concatItem.getLastAdvertColor(), concatItem.getLastAdvert(),
      concatItem.getLastImageUrl(), concatItem.getLastBackground(), concatItem.getLastUri(),
      concatItem.lastTitle, concatItem.lastParentTitle,
      concatItem.leftTags, concatItem.middleTags, concatItem.rightTags, concatItem.lastTags );
    item.render(holder.getContainer());
  }

  @SuppressWarnings( "NullableProblems" )
  @Override
  protected TextView makeTitleBold( TextView tv ) {
    // Sets synthetic bold on the view's own TextPaint instead of choosing a bold Typeface. The
    // same view is returned, so holders can nest this call inside applyTypeface and setText.
    TextPaint tp = tv.getPaint();
    tp.setFakeBoldText(true);

    return tv;
  }

  /**
   * Owns the row container and the ordered holders of every rendered row. Its constructor is
   * private, so only code inside ShopModuleElements can create one; initHolder does.
   */
  public static final class ItemList {
    private ViewGroup container;
    /**
     * A LinkedList keeps insertion order, so refresh visits rows in the order they were rendered.
     */
    private List< ItemHolder > items;

    private ItemList() {
      items = new LinkedList<>();
    }

    public ViewGroup getContainer() {
      return container;
    }

    public void setContainer( ViewGroup container ) {
      this.container = container;
    }

    /**
     * Returns the list itself, not a copy; anything a caller changes in it alters what refresh
     * visits.
     */
    public List< ItemHolder > getItems() {
      return items;
    }

    /**
     * Null holders are dropped without notice, so refresh never meets a null entry.
     */
    public void addItem( ItemHolder holder ) {
      if( holder != null ) {
        items.add(holder);
      }
    }

    /**
     * Calls each holder's refresh in render order. render only stores findViewById results, so an
     * id missing from a row layout shows up here as a NullPointerException inside that holder's
     * refresh.
     */
    public void refresh() {
      for( ItemHolder holder : items ) {
        holder.refresh();
      }
    }

    @SuppressWarnings( "UnusedDeclaration" )
    public static abstract class ItemHolder {
      private ModuleItems.ModuleItem itemData;
      private ShopModuleElements module;

      public ItemHolder( ModuleItems.ModuleItem itemData, ShopModuleElements module ) {
        this.itemData = itemData;
        this.module = module;
      }

      /**
       * Called by ItemList.refresh after all rows are rendered. Nothing is passed in, so
       * implementations read current values from getItemData.
       */
      public abstract void refresh();

      public ModuleItems.ModuleItem getItemData() {
        return itemData;
      }

      public ShopModuleElements getModule() {
        return module;
      }
    }

    /**
     * Holds one header row's root, name, advert and arrow views; in this code only
     * HeaderItem.render creates it.
     */
    private static final class HeaderHolder extends ItemHolder {
      private View rootView;
      private TextView nameView, advertView;
      private ImageView arrowView;

      public HeaderHolder( ModuleItems.ModuleItem itemData, ShopModuleElements module ) {
        super(itemData, module);
      }

      public View getRootView() {
        return rootView;
      }

      public void setRootView( View rootView ) {
        this.rootView = rootView;
      }

      public TextView getNameView() {
        return nameView;
      }

      public void setNameView( TextView nameView ) {
        this.nameView = nameView;
      }

      public TextView getAdvertView() {
        return advertView;
      }

      public void setAdvertView( TextView advertView ) {
        this.advertView = advertView;
      }

      public ImageView getArrowView() {
        return arrowView;
      }

      public void setArrowView( ImageView arrowView ) {
        this.arrowView = arrowView;
      }

      @Override
      public void refresh() {
        // The cast holds because HeaderItem.render builds this holder and passes itself as the
        // item data.
        ModuleItems.HeaderItem item = (ModuleItems.HeaderItem)getItemData();
        // The name view gets the light typeface and then styled text in the item's name colour.
        // The advert view gets styled text in its own colour with no typeface change. The int
        // array is handed to setTextWithStyles as is.
        getModule().setTextWithStyles(
          getModule().applyTypeface(nameView, TypefaceIndex.ROBOTO_LIGHT), item.getName(), item.getNameColor(),
          new int[]{ 4 });
        getModule().setTextWithStyles(
          advertView, item.getAdvertText(), item.getAdvertColor(),
          new int[]{ 4 });
        // Any positive arrow state shows the arrow; 0 or a negative value sets it GONE, so it
        // takes no layout space.
        arrowView.setVisibility(item.getArrowState() > 0 ? View.VISIBLE : View.GONE);

        // The click target and the tracking bean use the same URI. For a header, the arrow state
        // fills bindClick's second argument, where the other holders pass a background value.
        HomeModuleBean homeModuleBean = new HomeModuleBean(
          item.title, item.parentTitle, item.getUri());
        getModule().bindClick(rootView, item.getArrowState(), item.getUri(), homeModuleBean);
      }
    }

    /**
     * Holds a single image row: its clickable root and the image view.
     */
    private static final class TopBannerHolder extends ItemHolder {
      private View rootView;
      private SimpleDraweeView image;

      public TopBannerHolder( ModuleItems.ModuleItem itemData, ShopModuleElements module ) {
        super(itemData, module);
      }

      public View getRootView() {
        return rootView;
      }

      public void setRootView( View rootView ) {
        this.rootView = rootView;
      }

      public SimpleDraweeView getImage() {
        return image;
      }

      public void setImage( SimpleDraweeView image ) {
        this.image = image;
      }

      @Override
      public void refresh() {
        // The cast holds because TopBannerItem.render is the only creator of this holder.
        ModuleItems.TopBannerItem item = (ModuleItems.TopBannerItem)getItemData();
        // The image loads from getUri, which returns the imageUrl field, while the click below
        // goes to linkUri, so image source and link target are separate values.
        getModule().loadImage(image, item.getUri());

        HomeModuleBean homeModuleBean = new HomeModuleBean(item.title, item.parentTitle, item.getLinkUri());
        // rootBackground fills bindClick's second argument for this row, and the bean records the
        // titles and the link URI.
        getModule().bindClick(rootView, item.getRootBackground(), item.getLinkUri(), homeModuleBean);
      }
    }

    /**
     * Holds the left and right slot views of one banner row; each slot has a container, a header
     * container, a name, an advert, an image and a tag.
     */
    public static final class BannerHolder extends ItemHolder {
      private View rootView, leftHolder, rightHolder, leftHeaderHolder, rightHeaderHolder;
      private SimpleDraweeView leftImage, rightImage;
      private TextView leftName, rightName, leftAdvert, rightAdvert;
      private TextView leftTag, rightTag;

      public BannerHolder( ModuleItems.ModuleItem itemData, ShopModuleElements module ) {
        super(itemData, module);
      }

      public void setRootView( View rootView ) {
        this.rootView = rootView;
      }

      public View getLeftHolder() {
        return leftHolder;
      }

      public void setLeftHolder( View leftHolder ) {
        this.leftHolder = leftHolder;
      }

      public View getRightHolder() {
        return rightHolder;
      }

      public void setRightHolder( View rightHolder ) {
        this.rightHolder = rightHolder;
      }

      public View getLeftHeaderHolder() {
        return leftHeaderHolder;
      }

      public void setLeftHeaderHolder( View leftHeaderHolder ) {
        this.leftHeaderHolder = leftHeaderHolder;
      }

      public View getRightHeaderHolder() {
        return rightHeaderHolder;
      }

      public void setRightHeaderHolder( View rightHeaderHolder ) {
        this.rightHeaderHolder = rightHeaderHolder;
      }

      public TextView getLeftName() {
        return leftName;
      }

      public void setLeftName( TextView leftName ) {
        this.leftName = leftName;
      }

      public TextView getRightName() {
        return rightName;
      }

      public void setRightName( TextView rightName ) {
        this.rightName = rightName;
      }

      public TextView getLeftAdvert() {
        return leftAdvert;
      }

      public void setLeftAdvert( TextView leftAdvert ) {
        this.leftAdvert = leftAdvert;
      }

      public TextView getRightAdvert() {
        return rightAdvert;
      }

      public void setRightAdvert( TextView rightAdvert ) {
        this.rightAdvert = rightAdvert;
      }

      public void setRightImage( SimpleDraweeView rightImage ) {
        this.rightImage = rightImage;
      }

      public void setLeftImage( SimpleDraweeView leftImage ) {
        this.leftImage = leftImage;
      }

      public void setLeftTag( TextView leftTag ) {
        this.leftTag = leftTag;
      }

      public void setRightTag( TextView rightTag ) {
        this.rightTag = rightTag;
      }

      @Override
      public void refresh() {
        // The cast holds because BannerItem.render builds this holder with itself.
        ModuleItems.BannerItem item = (ModuleItems.BannerItem)getItemData();
        // Names get synthetic bold and the light typeface, with 0 in the colour argument; the name
        // colours bound on the item are not passed here.
        getModule().setText(
          getModule().applyTypeface(getModule().makeTitleBold(leftName),
            TypefaceIndex.ROBOTO_LIGHT), item.getLeftName(), 0);
        getModule().setText(
          getModule().applyTypeface(getModule().makeTitleBold(rightName),
            TypefaceIndex.ROBOTO_LIGHT), item.getRightName(), 0);
        // Adverts keep the colours bound from the item.
        getModule().setText(leftAdvert, item.getLeftAdvert(), item.getLeftAdvertColor());
        getModule().setText(rightAdvert, item.getRightAdvert(), item.getRightAdvertColor());
        // Images load whatever URL was bound, empty or not; there is no hide-on-empty check here,
        // unlike ConcatHolder.
        getModule().loadImage(leftImage, item.getLeftImageUrl());
        getModule().loadImage(rightImage, item.getRightImageUrl());

        // When Utils.isEmpty reports the tag list empty, the tag is hidden with GONE; otherwise it
        // is made visible and shows a single Title.
        if( Utils.isEmpty(item.leftTags) ) {
          leftTag.setVisibility(View.GONE);
        } else {
          leftTag.setVisibility(View.VISIBLE);
          // Only element 0 is used; any further Titles in the list are ignored.
          Title title = item.leftTags.get(0);
          String color = title.getColor();
          // A tag with no colour string falls back to the color_deep_red resource.
          if( Utils.isEmpty(color) ) {
            leftTag.setBackgroundColor(leftTag.getResources().getColor(R.color.color_deep_red));
          } else {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" (for example
            // "#FF8800" gives opaque orange) and throws IllegalArgumentException otherwise. The
            // exception is swallowed, so a bad string leaves whatever background the tag already
            // had, from its layout or an earlier refresh.
            try {
              leftTag.setBackgroundColor(Color.parseColor(color));
            } catch( Exception e ) {
            }
          }
          // Tag text gets the same bold light treatment as the names, with 0 as the colour
          // argument.
          getModule().setText(
            getModule().applyTypeface(getModule().makeTitleBold(leftTag),
              TypefaceIndex.ROBOTO_LIGHT), title.getName(), 0);
        }
        // The right tag follows the same rules: hidden when empty, else first Title only, with the
        // deep-red fallback and the old background kept on a parse failure.
        if( Utils.isEmpty(item.rightTags) ) {
          rightTag.setVisibility(View.GONE);
        } else {
          rightTag.setVisibility(View.VISIBLE);
          Title title = item.rightTags.get(0);
          String color = title.getColor();
          if( Utils.isEmpty(color) ) {
            rightTag.setBackgroundColor(rightTag.getResources().getColor(R.color.color_deep_red));
          } else {
            try {
              rightTag.setBackgroundColor(Color.parseColor(color));
            } catch( Exception e ) {
            }
          }
          getModule().setText(
            getModule().applyTypeface(getModule().makeTitleBold(rightTag),
              TypefaceIndex.ROBOTO_LIGHT), title.getName(), 0);
        }

        // Each half is its own click target with its own tracking bean built from that side's
        // titles and URI; the row root gets no click binding here.
        HomeModuleBean homeModuleBean = new HomeModuleBean(item.leftTitle, item.leftParentTitle, item.getLeftUri());
        getModule().bindClick(leftHolder, item.getLeftBackground(), item.getLeftUri(),homeModuleBean);
        HomeModuleBean homeModuleBean1 = new HomeModuleBean(item.rightTitle, item.rightParentTitle, item.getRightUri());
        getModule().bindClick(rightHolder, item.getRightBackground(), item.getRightUri(), homeModuleBean1);
      }
    }

    /**
     * Holds four slots (left, middle, right, last), each with container, header container, name,
     * advert, tag and image views. They are filled by the same rules as BannerHolder plus an
     * empty-image check.
     */
    public static final class ConcatHolder extends ItemHolder {
      private View rootView, leftHolder, middleHolder, rightHolder, lastHolder;
      private View leftHeaderHolder, middleHeaderHolder, rightHeaderHolder, lastHeaderHolder;
      private TextView leftName, middleName, rightName, lastName;
      private TextView leftAdvert, middleAdvert, rightAdvert, lastAdvert;
      private TextView leftTag, middleTag, rightTag, lastTag;
      private SimpleDraweeView leftImage, middleImage, rightImage, lastImage;

      public ConcatHolder( ModuleItems.ModuleItem itemData, ShopModuleElements module ) {
        super(itemData, module);
      }

      public void setRootView( View rootView ) {
        this.rootView = rootView;
      }

      public View getLeftHolder() {
        return leftHolder;
      }

      public void setLeftHolder( View leftHolder ) {
        this.leftHolder = leftHolder;
      }

      public View getMiddleHolder() {
        return middleHolder;
      }

      public void setMiddleHolder( View middleHolder ) {
        this.middleHolder = middleHolder;
      }

      public View getRightHolder() {
        return rightHolder;
      }

      public void setRightHolder( View rightHolder ) {
        this.rightHolder = rightHolder;
      }

      public View getLastHolder() {
        return lastHolder;
      }

      public void setLastHolder( View lastHolder ) {
        this.lastHolder = lastHolder;
      }

      public View getLeftHeaderHolder() {
        return leftHeaderHolder;
      }

      public void setLeftHeaderHolder( View leftHeaderHolder ) {
        this.leftHeaderHolder = leftHeaderHolder;
      }

      public View getMiddleHeaderHolder() {
        return middleHeaderHolder;
      }

      public void setMiddleHeaderHolder( View middleHeaderHolder ) {
        this.middleHeaderHolder = middleHeaderHolder;
      }

      public View getRightHeaderHolder() {
        return rightHeaderHolder;
      }

      public void setRightHeaderHolder( View rightHeaderHolder ) {
        this.rightHeaderHolder = rightHeaderHolder;
      }

      public View getLastHeaderHolder() {
        return lastHeaderHolder;
      }

      public void setLastHeaderHolder( View lastHeaderHolder ) {
        this.lastHeaderHolder = lastHeaderHolder;
      }

      public TextView getLeftName() {
        return leftName;
      }

      public void setLeftName( TextView leftName ) {
        this.leftName = leftName;
      }

      public TextView getMiddleName() {
        return middleName;
      }

      public void setMiddleName( TextView middleName ) {
        this.middleName = middleName;
      }

      public TextView getRightName() {
        return rightName;
      }

      public void setRightName( TextView rightName ) {
        this.rightName = rightName;
      }

      public TextView getLastName() {
        return lastName;
      }

      public void setLastName( TextView lastName ) {
        this.lastName = lastName;
      }

      public TextView getLeftAdvert() {
        return leftAdvert;
      }

      public void setLeftAdvert( TextView leftAdvert ) {
        this.leftAdvert = leftAdvert;
      }

      public TextView getMiddleAdvert() {
        return middleAdvert;
      }

      public void setMiddleAdvert( TextView middleAdvert ) {
        this.middleAdvert = middleAdvert;
      }

      public TextView getRightAdvert() {
        return rightAdvert;
      }

      public void setRightAdvert( TextView rightAdvert ) {
        this.rightAdvert = rightAdvert;
      }

      public TextView getLastAdvert() {
        return lastAdvert;
      }

      public void setLastAdvert( TextView lastAdvert ) {
        this.lastAdvert = lastAdvert;
      }

      public void setRightImage( SimpleDraweeView rightImage ) {
        this.rightImage = rightImage;
      }

      public void setLeftImage( SimpleDraweeView leftImage ) {
        this.leftImage = leftImage;
      }

      public void setMiddleImage( SimpleDraweeView middleImage ) {
        this.middleImage = middleImage;
      }

      public void setLastImage( SimpleDraweeView lastImage ) {
        this.lastImage = lastImage;
      }

      public TextView getLeftTag() {
        return leftTag;
      }

      public void setLeftTag( TextView leftTag ) {
        this.leftTag = leftTag;
      }

      public TextView getMiddleTag() {
        return middleTag;
      }

      public void setMiddleTag( TextView middleTag ) {
        this.middleTag = middleTag;
      }

      public TextView getRightTag() {
        return rightTag;
      }

      public void setRightTag( TextView rightTag ) {
        this.rightTag = rightTag;
      }

      public TextView getLastTag() {
        return lastTag;
      }

      public void setLastTag( TextView lastTag ) {
        this.lastTag = lastTag;
      }

      @Override
      public void refresh() {
        // The cast holds because ConcatItem.render is the only creator of this holder.
        ModuleItems.ConcatItem item = (ModuleItems.ConcatItem)getItemData();
        // All four names get synthetic bold and the light typeface, with 0 in the colour argument.
        getModule().setText(
          getModule().applyTypeface(getModule().makeTitleBold(leftName),
            TypefaceIndex.ROBOTO_LIGHT), item.getLeftName(), 0);
        getModule().setText(
          getModule().applyTypeface(getModule().makeTitleBold(middleName),
            TypefaceIndex.ROBOTO_LIGHT), item.getMiddleName(), 0);
        getModule().setText(
          getModule().applyTypeface(getModule().makeTitleBold(rightName),
            TypefaceIndex.ROBOTO_LIGHT), item.getRightName(), 0);
        getModule().setText(
          getModule().applyTypeface(getModule().makeTitleBold(lastName),
            TypefaceIndex.ROBOTO_LIGHT), item.getLastName(), 0);
        // Adverts use the colours bound for their slot.
        getModule().setText(leftAdvert, item.getLeftAdvert(), item.getLeftAdvertColor());
        getModule().setText(middleAdvert, item.getMiddleAdvert(), item.getMiddleAdvertColor());
        getModule().setText(rightAdvert, item.getRightAdvert(), item.getRightAdvertColor());
        getModule().setText(lastAdvert, item.getLastAdvert(), item.getLastAdvertColor());

        // An empty image URL hides that image with GONE instead of loading it; a non-empty URL is
        // only loaded, and the view's current visibility is left as it is.
        if( Utils.isEmpty(item.getLeftImageUrl()) ) {
          leftImage.setVisibility(View.GONE);
        } else {
          getModule().loadImage(leftImage, item.getLeftImageUrl());
        }

        if( Utils.isEmpty(item.getMiddleImageUrl()) ) {
          middleImage.setVisibility(View.GONE);
        } else {
          getModule().loadImage(middleImage, item.getMiddleImageUrl());
        }

        if( Utils.isEmpty(item.getRightImageUrl()) ) {
          rightImage.setVisibility(View.GONE);
        } else {
          getModule().loadImage(rightImage, item.getRightImageUrl());
        }

        if( Utils.isEmpty(item.getLastImageUrl()) ) {
          lastImage.setVisibility(View.GONE);
        } else {
          getModule().loadImage(lastImage, item.getLastImageUrl());
        }

        // Tags follow the BannerHolder rules for each slot: hidden when the list is empty, else
        // first Title only, color_deep_red when the Title has no colour, and the existing
        // background kept if parseColor throws.
        if( Utils.isEmpty(item.leftTags) ) {
          leftTag.setVisibility(View.GONE);
        } else {
          leftTag.setVisibility(View.VISIBLE);
          Title title = item.leftTags.get(0);
          String color = title.getColor();
          if( Utils.isEmpty(color) ) {
            leftTag.setBackgroundColor(leftTag.getResources().getColor(R.color.color_deep_red));
          } else {
            try {
              leftTag.setBackgroundColor(Color.parseColor(color));
            } catch( Exception e ) {
            }
          }
          getModule().setText(
            getModule().applyTypeface(getModule().makeTitleBold(leftTag),
              TypefaceIndex.ROBOTO_LIGHT), title.getName(), 0);
        }
        // The middle tag follows the same rules.
        if( Utils.isEmpty(item.middleTags) ) {
          middleTag.setVisibility(View.GONE);
        } else {
          middleTag.setVisibility(View.VISIBLE);
          Title title = item.middleTags.get(0);
          String color = title.getColor();
          if( Utils.isEmpty(color) ) {
            middleTag.setBackgroundColor(middleTag.getResources().getColor(R.color.color_deep_red));
          } else {
            try {
              middleTag.setBackgroundColor(Color.parseColor(color));
            } catch( Exception e ) {
            }
          }
          getModule().setText(
            getModule().applyTypeface(getModule().makeTitleBold(middleTag),
              TypefaceIndex.ROBOTO_LIGHT), title.getName(), 0);
        }
        // The right tag follows the same rules.
        if( Utils.isEmpty(item.rightTags) ) {
          rightTag.setVisibility(View.GONE);
        } else {
          rightTag.setVisibility(View.VISIBLE);
          Title title = item.rightTags.get(0);
          String color = title.getColor();
          if( Utils.isEmpty(color) ) {
            rightTag.setBackgroundColor(rightTag.getResources().getColor(R.color.color_deep_red));
          } else {
            try {
              rightTag.setBackgroundColor(Color.parseColor(color));
            } catch( Exception e ) {
            }
          }
          getModule().setText(
            getModule().applyTypeface(getModule().makeTitleBold(rightTag),
              TypefaceIndex.ROBOTO_LIGHT), title.getName(), 0);
        }
        // The last tag follows the same rules.
        if( Utils.isEmpty(item.lastTags) ) {
          lastTag.setVisibility(View.GONE);
        } else {
          lastTag.setVisibility(View.VISIBLE);
          Title title = item.lastTags.get(0);
          String color = title.getColor();
          if( Utils.isEmpty(color) ) {
            lastTag.setBackgroundColor(lastTag.getResources().getColor(R.color.color_deep_red));
          } else {
            try {
              lastTag.setBackgroundColor(Color.parseColor(color));
            } catch( Exception e ) {
            }
          }
          getModule().setText(
            getModule().applyTypeface(getModule().makeTitleBold(lastTag),
              TypefaceIndex.ROBOTO_LIGHT), title.getName(), 0);
        }

        // One tracking bean per slot, each from that slot's titles and URI, built before the four
        // slots are bound.
        HomeModuleBean leftModuleBean = new HomeModuleBean(item.leftTitle, item.leftParentTitle, item.getLeftUri());
        HomeModuleBean middleModuleBean = new HomeModuleBean(item.middleTitle, item.middleParentTitle, item.getMiddleUri());
        HomeModuleBean rightModuleBean = new HomeModuleBean(item.rightTitle, item.rightParentTitle, item.getRightUri());
        HomeModuleBean lastModuleBean = new HomeModuleBean(item.lastTitle, item.lastParentTitle, item.getLastUri());
        // Each slot container becomes its own click target with its own background value and URI;
        // the row root is not bound.
        getModule().bindClick(leftHolder, item.getLeftBackground(), item.getLeftUri(), leftModuleBean);
        getModule().bindClick(middleHolder, item.getMiddleBackground(), item.getMiddleUri(), middleModuleBean);
        getModule().bindClick(rightHolder, item.getRightBackground(), item.getRightUri(), rightModuleBean);
        getModule().bindClick(lastHolder, item.getLastBackground(), item.getLastUri(), lastModuleBean);
      }
    }
  }

  /**
   * Groups the row item types. Each item both stores one row's values and knows how to inflate and
   * register that row.
   */
  public static final class ModuleItems {
    /**
     * Contract used by the dispatch methods, which call accept first and then setLayoutInfo, bind
     * and render in that order. render reads the layout info, while bound values are read only
     * later when the holder refreshes.
     */
    public interface ModuleItem {
      /**
       * Implementations call dispatcher.accept(this), so overload resolution picks the accept
       * written for the concrete item type.
       */
      void accept( ModuleDispatch dispatcher );

      /**
       * isFixed decides whether render overrides the inflated row height; height is converted with
       * dpToPx before use.
       */
      void setLayoutInfo( boolean isFixed, float height );

      /**
       * Values are positional, and each implementation casts slots to its field types. Passing
       * null into an int slot throws NullPointerException on unboxing, a wrong type throws
       * ClassCastException, and too few values throws ArrayIndexOutOfBoundsException.
       */
      void bind( Object... data );

      /**
       * Inflates the row, registers its holder in the ItemList and appends the row to the
       * container, possibly adding a separator first.
       */
      void render( ViewGroup container );
    }

    @SuppressWarnings( "UnusedDeclaration" )
    public static final class HeaderItem implements ModuleItem {
      private ShopModuleElements module;
      private LayoutInflater inflater;
      private boolean fixedHeight;
      private String imageUrl, name, advertText;
      private int nameColor, advertColor, arrowState;
      private float height;
      private ItemList holderList;
      /**
       * Read and written directly, without accessors; the holder copies them into the tracking
       * bean.
       */
      public String title,parentTitle;

      public HeaderItem( ShopModuleElements module, LayoutInflater inflater, ItemList holderList ) {
        this.module = module;
        this.inflater = inflater;
        this.holderList = holderList;
      }

      public float getHeight() {
        return height;
      }

      public void setHeight( float height ) {
        this.height = height;
      }

      public boolean isFixedHeight() {
        return fixedHeight;
      }

      public void setFixedHeight( boolean fixedHeight ) {
        this.fixedHeight = fixedHeight;
      }

      public String getAdvertText() {
        return advertText;
      }

      public void setAdvertText( String advertText ) {
        this.advertText = advertText;
      }

      public String getName() {
        return name;
      }

      public void setName( String name ) {
        this.name = name;
      }

      public int getNameColor() {
        return nameColor;
      }

      public void setNameColor( int nameColor ) {
        this.nameColor = nameColor;
      }

      public int getAdvertColor() {
        return advertColor;
      }

      public void setAdvertColor( int advertColor ) {
        this.advertColor = advertColor;
      }

      public int getArrowState() {
        return arrowState;
      }

      public void setArrowState( int arrowState ) {
        this.arrowState = arrowState;
      }

      public String getUri() {
        return imageUrl;
      }

      public void setImageUrl( String imageUrl ) {
        this.imageUrl = imageUrl;
      }

      @Override
      public void accept( ModuleDispatch dispatcher ) {
        dispatcher.accept(this);
      }

      @Override
      public void setLayoutInfo( boolean isFixed, float height ) {
        setFixedHeight(isFixed);
        setHeight(height);
      }

      @Override
      public void bind( Object... data ) {
        // Reads eight slots in the order used by ShopModuleElements.accept(HeaderItem): colour,
        // name, advert colour, advert text, arrow state, URI, title, parent title.
        setNameColor((int)data[0]);
        setName((String)data[1]);
        setAdvertColor((int)data[2]);
        setAdvertText((String)data[3]);
        setArrowState((int)data[4]);
        setImageUrl((String)data[5]);
        title = (String)data[6];
        parentTitle = (String)data[7];
      }

      @Override
      public void render( ViewGroup container ) {
        // A separator goes before the header whenever the container already has children (earlier
        // rows or separators), or when the module needs one and is not first. Example: in the
        // first module with separators on, a header into an empty container gets none, while the
        // same header after a banner row gets one.
        if( container.getChildCount() != 0 || (module.needsSeparator() && !module.isFirst()) ) {
          // attachToRoot true adds the separator straight to the container, ahead of the row
          // appended at the end of render.
          inflater.inflate(R.layout.home_module_separator, container, true);
        }
        // attachToRoot false: the row takes layout params generated from the container but is
        // added only after its holder is registered.
        View item = inflater.inflate(
          R.layout.home_free_concatination_module_header, container, false);
        if( fixedHeight ) {
          ViewGroup.LayoutParams lp = item.getLayoutParams();
          // Without layout params the fixed height is not applied and the row keeps its layout
          // height.
          if( lp != null ) {
            // Rounds the converted pixel height to the nearest whole pixel. If dpToPx returns
            // 120.6, then 120.6 + 0.5 = 121.1, truncated to 121; 120.4 gives 120.9, truncated to
            // 120.
            lp.height = (int)(module.dpToPx(height) + 0.5f);
            item.setLayoutParams(lp);
          }
        }
        // The holder keeps this item rather than copies of its values, so refresh reads whatever
        // the fields hold at that moment.
        ItemList.HeaderHolder holder = new ItemList.HeaderHolder(this, module);
        holder.setRootView(item.findViewById(R.id.holder));
        holder.setNameView((TextView)item.findViewById(R.id.name));
        holder.setAdvertView((TextView)item.findViewById(R.id.advert));
        holder.setArrowView((ImageView)item.findViewById(R.id.arrow));

        // Registered before the row is attached; ItemList.refresh fills it later.
        holderList.addItem(holder);
        container.addView(item);
      }
    }

    @SuppressWarnings( "UnusedDeclaration" )
    public static final class TopBannerItem implements ModuleItem {
      private ShopModuleElements module;
      private LayoutInflater inflater;
      private ItemList holderList;
      private boolean fixedHeight;
      private String imageUrl, linkUri;
      private int rootBackground;
      private float height;
      public String title,parentTitle;

      public TopBannerItem( ShopModuleElements module, LayoutInflater inflater,
                            ItemList holderList ) {
        this.module = module;
        this.inflater = inflater;
        this.holderList = holderList;
      }

      public boolean isFixedHeight() {
        return fixedHeight;
      }

      public void setFixedHeight( boolean fixedHeight ) {
        this.fixedHeight = fixedHeight;
      }

      public float getHeight() {
        return height;
      }

      public void setHeight( float height ) {
        this.height = height;
      }

      public String getLinkUri() {
        return linkUri;
      }

      public void setLinkUri( String linkUri ) {
        this.linkUri = linkUri;
      }

      public String getUri() {
        return imageUrl;
      }

      public void setImageUrl( String imageUrl ) {
        this.imageUrl = imageUrl;
      }

      public int getRootBackground() {
        return rootBackground;
      }

      public void setRootBackground( int rootBackground ) {
        this.rootBackground = rootBackground;
      }

      @Override
      public void accept( ModuleDispatch dispatcher ) {
        // Routes to ModuleDispatch.accept(TopBannerItem).
        dispatcher.accept(this);
      }

      @Override
      public void setLayoutInfo( boolean isFixed, float height ) {
        setFixedHeight(isFixed);
        setHeight(height);
      }

      @Override
      public void bind( Object... data ) {
        // Five slots in the order used by ShopModuleElements.accept(TopBannerItem).
        setImageUrl((String)data[0]);
        setRootBackground((int)data[1]);
        setLinkUri((String)data[2]);
        title = (String)data[3];
        parentTitle = (String)data[4];
      }

      @Override
      public void render( ViewGroup container ) {
        // A separator is added only when the module has no title, needs separators and is not
        // first. For example, a second untitled module with separators on gets one, while a titled
        // module never does here. Unlike the header, existing children of the container do not
        // count.
        if( module.hasTitle() || !module.needsSeparator() || module.isFirst() ) {
          // Do nothing.
        } else {
          inflater.inflate(R.layout.home_module_separator, container, true);
        }
        View item = inflater.inflate(
          R.layout.home_free_concatination_module_top_banner, container, false);
        if( fixedHeight ) {
          ViewGroup.LayoutParams lp = item.getLayoutParams();
          if( lp != null ) {
            // Same rounding to whole pixels as the header row.
            lp.height = (int)(module.dpToPx(height) + 0.5f);
            item.setLayoutParams(lp);
          }
        }
        // The holder keeps this item and is filled on refresh.
        ItemList.TopBannerHolder holder = new ItemList.TopBannerHolder(this, module);
        holder.setRootView(item.findViewById(R.id.holder));
        holder.setImage((SimpleDraweeView)item.findViewById(R.id.banner));

        holderList.addItem(holder);
        container.addView(item);
      }
    }

    @SuppressWarnings( "UnusedDeclaration" )
    public static final class BannerItem implements ModuleItem {
      private ShopModuleElements module;
      private LayoutInflater inflater;
      private ItemList holderList;
      private String leftImageUrl, rightImageUrl;
      private int leftBackground, rightBackground;
      private String leftUri, rightUri;
      private boolean fixedHeight;
      private String leftName, rightName;
      private int leftNameColor, rightNameColor;
      private String leftAdvert, rightAdvert;
      private int leftAdvertColor, rightAdvertColor;
      private float height;
      public String leftTitle,leftParentTitle, rightTitle, rightParentTitle;
      public ArrayList<Title> leftTags;
      public ArrayList<Title> rightTags;

      public BannerItem( ShopModuleElements module, LayoutInflater inflater,
                         ItemList holderList ) {
        this.module = module;
        this.inflater = inflater;
        this.holderList = holderList;
      }

      public boolean isFixedHeight() {
        return fixedHeight;
      }

      public void setFixedHeight( boolean fixedHeight ) {
        this.fixedHeight = fixedHeight;
      }

      public float getHeight() {
        return height;
      }

      public void setHeight( float height ) {
        this.height = height;
      }

      public String getRightImageUrl() {
        return rightImageUrl;
      }

      public void setRightImageUrl( String rightImageUrl ) {
        this.rightImageUrl = rightImageUrl;
      }

      public String getLeftImageUrl() {
        return leftImageUrl;
      }

      public void setLeftImageUrl( String leftImageUrl ) {
        this.leftImageUrl = leftImageUrl;
      }

      public int getLeftBackground() {
        return leftBackground;
      }

      public void setLeftBackground( int leftBackground ) {
        this.leftBackground = leftBackground;
      }

      public int getRightBackground() {
        return rightBackground;
      }

      public void setRightBackground( int rightBackground ) {
        this.rightBackground = rightBackground;
      }

      public String getRightUri() {
        return rightUri;
      }

      public void setRightUri( String rightUri ) {
        this.rightUri = rightUri;
      }

      public String getLeftUri() {
        return leftUri;
      }

      public void setLeftUri( String leftUri ) {
        this.leftUri = leftUri;
      }

      public String getLeftName() {
        return leftName;
      }

      public void setLeftName( String leftName ) {
        this.leftName = leftName;
      }

      public String getRightName() {
        return rightName;
      }

      public void setRightName( String rightName ) {
        this.rightName = rightName;
      }

      public int getLeftNameColor() {
        return leftNameColor;
      }

      public void setLeftNameColor( int leftNameColor ) {
        this.leftNameColor = leftNameColor;
      }

      public int getRightNameColor() {
        return rightNameColor;
      }

      public void setRightNameColor( int rightNameColor ) {
        this.rightNameColor = rightNameColor;
      }

      public int getLeftAdvertColor() {
        return leftAdvertColor;
      }

      public void setLeftAdvertColor( int leftAdvertColor ) {
        this.leftAdvertColor = leftAdvertColor;
      }

      public int getRightAdvertColor() {
        return rightAdvertColor;
      }

      public void setRightAdvertColor( int rightAdvertColor ) {
        this.rightAdvertColor = rightAdvertColor;
      }

      public String getLeftAdvert() {
        return leftAdvert;
      }

      public void setLeftAdvert( String leftAdvert ) {
        this.leftAdvert = leftAdvert;
      }

      public String getRightAdvert() {
        return rightAdvert;
      }

      public void setRightAdvert( String rightAdvert ) {
        this.rightAdvert = rightAdvert;
      }

      @Override
      public void accept( ModuleDispatch dispatcher ) {
        // Routes to ModuleDispatch.accept(BannerItem).
        dispatcher.accept(this);
      }

      @Override
      public void setLayoutInfo( boolean isFixed, float height ) {
        setFixedHeight(isFixed);
        setHeight(height);
      }

      @Override
      public void bind( Object... data ) {
        // Twenty slots in the dispatch order. Slots 18 and 19 are the tag lists, cast unchecked,
        // so their element types are only checked when BannerHolder reads a Title.
        setLeftNameColor((int)data[0]);
        setLeftName((String)data[1]);
        setLeftAdvertColor((int)data[2]);
        setLeftAdvert((String)data[3]);
        setRightNameColor((int)data[4]);
        setRightName((String)data[5]);
        setRightAdvertColor((int)data[6]);
        setRightAdvert((String)data[7]);
        setLeftImageUrl((String)data[8]);
        setRightImageUrl((String)data[9]);
        setLeftBackground((int)data[10]);
        setLeftUri((String)data[11]);
        setRightBackground((int)data[12]);
        setRightUri((String)data[13]);
        leftTitle = (String)data[14];
        leftParentTitle = (String)data[15];
        rightTitle = (String)data[16];
        rightParentTitle = (String)data[17];
        //noinspection unchecked
        leftTags = (ArrayList<Title>)data[18];
        //noinspection unchecked
        rightTags = (ArrayList<Title>)data[19];
      }

      @Override
      public void render( ViewGroup container ) {
        // Same separator rule as TopBannerItem: only untitled, separator-needing modules that are
        // not first.
        if( module.hasTitle() || !module.needsSeparator() || module.isFirst() ) {
          // Do nothing.
        } else {
          inflater.inflate(R.layout.home_module_separator, container, true);
        }
        View item = inflater.inflate(
          R.layout.home_free_concatination_module_banner, container, false);
        if( fixedHeight ) {
          ViewGroup.LayoutParams lp = item.getLayoutParams();
          if( lp != null ) {
            // Same rounding to whole pixels as the header row.
            lp.height = (int)(module.dpToPx(height) + 0.5f);
            item.setLayoutParams(lp);
          }
        }
        // Every view id is looked up once here; a missing id leaves a null field that fails only
        // if refresh uses it.
        ItemList.BannerHolder holder = new ItemList.BannerHolder(this, module);
        holder.setRootView(item.findViewById(R.id.holder));
        holder.setLeftHolder(item.findViewById(R.id.banner_left_holder));
        holder.setLeftHeaderHolder(item.findViewById(R.id.banner_left_header_holder));
        holder.setLeftName((TextView)item.findViewById(R.id.banner_left_name));
        holder.setLeftAdvert((TextView)item.findViewById(R.id.banner_left_advert));
        holder.setLeftImage((SimpleDraweeView)item.findViewById(R.id.banner_left));
        holder.setRightHolder(item.findViewById(R.id.banner_right_holder));
        holder.setRightHeaderHolder(item.findViewById(R.id.banner_right_header_holder));
        holder.setRightName((TextView)item.findViewById(R.id.banner_right_name));
        holder.setRightAdvert((TextView)item.findViewById(R.id.banner_right_advert));
        holder.setRightImage((SimpleDraweeView)item.findViewById(R.id.banner_right));

        holder.setLeftTag((TextView)item.findViewById(R.id.banner_left_tag));
        holder.setRightTag((TextView)item.findViewById(R.id.banner_right_tag));

        // Registered before the row is attached, so rows and holders stay in the same order.
        holderList.addItem(holder);
        container.addView(item);
      }
    }

    @SuppressWarnings( "UnusedDeclaration" )
    public static final class ConcatItem implements ModuleItem {
      private ShopModuleElements module;
      private LayoutInflater inflater;
      private ItemList holderList;
      private String leftImageUrl, middleImageUrl, rightImageUrl;
      private int leftBackground, middleBackground, rightBackground;
      private String leftUri, middleUri, rightUri;
      private boolean fixedHeight;
      private String leftName, middleName, rightName;
      private int leftNameColor, middleNameColor, rightNameColor;
      private String leftAdvert, middleAdvert, rightAdvert;
      private int leftAdvertColor, middleAdvertColor, rightAdvertColor;
      private String lastName, lastImageUrl, lastAdvert, lastUri;
      private int lastNameColor, lastAdvertColor, lastBackground;
      private float height;
      public String leftTitle,leftParentTitle, rightTitle, rightParentTitle, middleTitle, middleParentTitle,lastTitle, lastParentTitle;
      public ArrayList<Title> leftTags;
      public ArrayList<Title> middleTags;
      public ArrayList<Title> rightTags;
      public ArrayList<Title > lastTags;

      public ConcatItem( ShopModuleElements module, LayoutInflater inflater,
                         ItemList holderList ) {
        this.module = module;
        this.inflater = inflater;
        this.holderList = holderList;
      }

      public boolean isFixedHeight() {
        return fixedHeight;
      }

      public void setFixedHeight( boolean fixedHeight ) {
        this.fixedHeight = fixedHeight;
      }

      public float getHeight() {
        return height;
      }

      public void setHeight( float height ) {
        this.height = height;
      }

      public String getRightImageUrl() {
        return rightImageUrl;
      }

      public void setRightImageUrl( String rightImageUrl ) {
        this.rightImageUrl = rightImageUrl;
      }

      public String getMiddleImageUrl() {
        return middleImageUrl;
      }

      public void setMiddleImageUrl( String middleImageUrl ) {
        this.middleImageUrl = middleImageUrl;
      }

      public String getLeftImageUrl() {
        return leftImageUrl;
      }

      public void setLeftImageUrl( String leftImageUrl ) {
        this.leftImageUrl = leftImageUrl;
      }

      public String getLastImageUrl() {
        return lastImageUrl;
      }

      public void setLastImageUrl( String lastImageUrl ) {
        this.lastImageUrl = lastImageUrl;
      }

      public String getLeftUri() {
        return leftUri;
      }

      public void setLeftUri( String leftUri ) {
        this.leftUri = leftUri;
      }

      public String getMiddleUri() {
        return middleUri;
      }

      public void setMiddleUri( String middleUri ) {
        this.middleUri = middleUri;
      }

      public String getRightUri() {
        return rightUri;
      }

      public void setRightUri( String rightUri ) {
        this.rightUri = rightUri;
      }

      public String getLastUri() {
        return lastUri;
      }

      public void setLastUri( String lastUri ) {
        this.lastUri = lastUri;
      }

      public String getLeftName() {
        return leftName;
      }

      public void setLeftName( String leftName ) {
        this.leftName = leftName;
      }

      public String getMiddleName() {
        return middleName;
      }

      public void setMiddleName( String middleName ) {
        this.middleName = middleName;
      }

      public String getRightName() {
        return rightName;
      }

      public void setRightName( String rightName ) {
        this.rightName = rightName;
      }

      public String getLastName() {
        return lastName;
      }

      public void setLastName( String lastName ) {
        this.lastName = lastName;
      }

      public int getLeftNameColor() {
        return leftNameColor;
      }

      public void setLeftNameColor( int leftNameColor ) {
        this.leftNameColor = leftNameColor;
      }

      public int getMiddleNameColor() {
        return middleNameColor;
      }

      public void setMiddleNameColor( int middleNameColor ) {
        this.middleNameColor = middleNameColor;
      }

      public int getRightNameColor() {
        return rightNameColor;
      }

      public void setRightNameColor( int rightNameColor ) {
        this.rightNameColor = rightNameColor;
      }

      public int getLastNameColor() {
        return lastNameColor;
      }

      public void setLastNameColor( int lastNameColor ) {
        this.lastNameColor = lastNameColor;
      }

      public int getLeftAdvertColor() {
        return leftAdvertColor;
      }

      public void setLeftAdvertColor( int leftAdvertColor ) {
        this.leftAdvertColor = leftAdvertColor;
      }

      public int getMiddleAdvertColor() {
        return middleAdvertColor;
      }

      public void setMiddleAdvertColor( int middleAdvertColor ) {
        this.middleAdvertColor = middleAdvertColor;
      }

      public int getRightAdvertColor() {
        return rightAdvertColor;
      }

      public void setRightAdvertColor( int rightAdvertColor ) {
        this.rightAdvertColor = rightAdvertColor;
      }

      public int getLastAdvertColor() {
        return lastAdvertColor;
      }

      public void setLastAdvertColor( int lastAdvertColor ) {
        this.lastAdvertColor = lastAdvertColor;
      }

      public String getLeftAdvert() {
        return leftAdvert;
      }

      public void setLeftAdvert( String leftAdvert ) {
        this.leftAdvert = leftAdvert;
      }

      public String getMiddleAdvert() {
        return middleAdvert;
      }

      public void setMiddleAdvert( String middleAdvert ) {
        this.middleAdvert = middleAdvert;
      }

      public String getRightAdvert() {
        return rightAdvert;
      }

      public void setRightAdvert( String rightAdvert ) {
        this.rightAdvert = rightAdvert;
      }

      public String getLastAdvert() {
        return lastAdvert;
      }

      public void setLastAdvert( String lastAdvert ) {
        this.lastAdvert = lastAdvert;
      }

      public int getLeftBackground() {
        return leftBackground;
      }

      public void setLeftBackground( int leftBackground ) {
        this.leftBackground = leftBackground;
      }

      public int getRightBackground() {
        return rightBackground;
      }

      public void setRightBackground( int rightBackground ) {
        this.rightBackground = rightBackground;
      }

      public int getMiddleBackground() {
        return middleBackground;
      }

      public void setMiddleBackground( int middleBackground ) {
        this.middleBackground = middleBackground;
      }

      public int getLastBackground() {
        return lastBackground;
      }

      public void setLastBackground( int lastBackground ) {
        this.lastBackground = lastBackground;
      }

      @Override
      public void accept( ModuleDispatch dispatcher ) {
        // Routes to ModuleDispatch.accept(ConcatItem).
        dispatcher.accept(this);
      }

      @Override
      public void setLayoutInfo( boolean isFixed, float height ) {
        setFixedHeight(isFixed);
        setHeight(height);
      }

      @Override
      public void bind( Object... data ) {
        // Forty slots in the dispatch order. The first three slots' names and adverts take 0 to
        // 11, images 12 to 14, backgrounds and URIs 15 to 20, titles 21 to 26, the last slot's
        // values 27 to 35 and the tag lists 36 to 39.
        setLeftNameColor((int)data[0]);
        setLeftName((String)data[1]);
        setLeftAdvertColor((int)data[2]);
        setLeftAdvert((String)data[3]);
        setMiddleNameColor((int)data[4]);
        setMiddleName((String)data[5]);
        setMiddleAdvertColor((int)data[6]);
        setMiddleAdvert((String)data[7]);
        setRightNameColor((int)data[8]);
        setRightName((String)data[9]);
        setRightAdvertColor((int)data[10]);
        setRightAdvert((String)data[11]);
        setLeftImageUrl((String)data[12]);
        setMiddleImageUrl((String)data[13]);
        setRightImageUrl((String)data[14]);
        setLeftBackground((int)data[15]);
        setLeftUri((String)data[16]);
        setMiddleBackground((int)data[17]);
        setMiddleUri((String)data[18]);
        setRightBackground((int)data[19]);
        setRightUri((String)data[20]);
        leftTitle = (String)data[21];
        leftParentTitle = (String)data[22];
        middleTitle = (String)data[23];
        middleParentTitle = (String)data[24];
        rightTitle = (String)data[25];
        rightParentTitle = (String)data[26];
        setLastNameColor((int)data[27]);
        setLastName((String)data[28]);
        setLastAdvertColor((int)data[29]);
        setLastAdvert((String)data[30]);
        setLastImageUrl((String)data[31]);
        setLastBackground((int)data[32]);
        setLastUri((String)data[33]);
        lastTitle = (String)data[34];
        lastParentTitle = (String)data[35];
        //noinspection unchecked
        leftTags = (ArrayList<Title>)data[36];
        //noinspection unchecked
        middleTags = (ArrayList<Title>)data[37];
        //noinspection unchecked
        rightTags = (ArrayList<Title>)data[38];
        //noinspection unchecked
        lastTags = (ArrayList<Title>)data[39];
      }

      @Override
      public void render( ViewGroup container ) {
        // Same separator rule as TopBannerItem and BannerItem.
        if( module.hasTitle() || !module.needsSeparator() || module.isFirst() ) {
          // Do nothing.
        } else {
          inflater.inflate(R.layout.home_module_separator, container, true);
        }
        View item = inflater.inflate(
          R.layout.home_free_concatination_module_item, container, false);
        if( fixedHeight ) {
          ViewGroup.LayoutParams lp = item.getLayoutParams();
          if( lp != null ) {
            // Same rounding to whole pixels as the header row.
            lp.height = (int)(module.dpToPx(height) + 0.5f);
            item.setLayoutParams(lp);
          }
        }
        // Finds all four slots' views plus the tags; ConcatHolder.refresh reads them when
        // ItemList.refresh runs.
        ItemList.ConcatHolder holder = new ItemList.ConcatHolder(this, module);
        holder.setRootView(item.findViewById(R.id.holder));
        holder.setLeftHolder(item.findViewById(R.id.item_left_holder));
        holder.setLeftHeaderHolder(item.findViewById(R.id.item_left_header_holder));
        holder.setLeftName((TextView)item.findViewById(R.id.item_left_name));
        holder.setLeftAdvert((TextView)item.findViewById(R.id.item_left_advert));
        holder.setLeftImage((SimpleDraweeView)item.findViewById(R.id.item_left));
        holder.setMiddleHolder(item.findViewById(R.id.item_middle_holder));
        holder.setMiddleHeaderHolder(item.findViewById(R.id.item_middle_header_holder));
        holder.setMiddleName((TextView)item.findViewById(R.id.item_middle_name));
        holder.setMiddleAdvert((TextView)item.findViewById(R.id.item_middle_advert));
        holder.setMiddleImage((SimpleDraweeView)item.findViewById(R.id.item_middle));
        holder.setRightHolder(item.findViewById(R.id.item_right_holder));
        holder.setRightHeaderHolder(item.findViewById(R.id.item_right_header_holder));
        holder.setRightName((TextView)item.findViewById(R.id.item_right_name));
        holder.setRightAdvert((TextView)item.findViewById(R.id.item_right_advert));
        holder.setRightImage((SimpleDraweeView)item.findViewById(R.id.item_right));
        holder.setLastHolder(item.findViewById(R.id.item_last_holder));
        holder.setLastHeaderHolder(item.findViewById(R.id.item_last_header_holder));
        holder.setLastName((TextView)item.findViewById(R.id.item_last_name));
        holder.setLastAdvert((TextView)item.findViewById(R.id.item_last_advert));
        holder.setLastImage((SimpleDraweeView)item.findViewById(R.id.item_last));

        holder.setLeftTag((TextView)item.findViewById(R.id.item_left_tag));
        holder.setMiddleTag((TextView)item.findViewById(R.id.item_middle_tag));
        holder.setRightTag((TextView)item.findViewById(R.id.item_right_tag));
        holder.setLastTag((TextView)item.findViewById(R.id.item_last_tag));

        // Registered before attaching, so the container's row order follows the order of the data
        // list.
        holderList.addItem(holder);
        container.addView(item);
      }
    }
  }
}
