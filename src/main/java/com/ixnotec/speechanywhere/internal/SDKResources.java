/*
 * Resolves Android resource IDs by name at runtime and keeps them in public int fields, grouped
 * into one holder object per resource type. A single shared instance is created lazily by
 * getInstance; its constructor builds six holders, and each holder's constructor passes itself to
 * getResourceIDs. That method reflects over the holder's public fields and asks
 * Resources.getIdentifier for the ID whose name equals the field name, whose type is the holder's
 * type string and whose package is the context's package name. Lookups happen once per holder
 * construction, and a resource that cannot be found leaves its field at 0.
 */
package com.ixnotec.speechanywhere.internal;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public final class SDKResources
{
    /**
     * Set only by the first getInstance call and never replaced, so the Context given on that call
     * decides every ID the rest of the process sees.
     */
    private static SDKResources instance;

    /**
     * Later calls return the cached instance and ignore their context argument, even one from a
     * different package, so the IDs always reflect the package of the first caller.
     */
    public static SDKResources getInstance(Context context)
    {
        // The instance is null only before the first call; the check and assignment are not
        // synchronized.
        if(instance == null)
            instance = new SDKResources(context);

        return instance;
    }

    // Fills every public int field of cls with the resource id of the same name and cls's resource type.
    private static void getResourceIDs(ResourceClass_Base cls, Context context)
    {
        // Both values are taken once per holder, so one Resources lookup path and one package name
        // apply to all of that holder's fields.
        Resources resources = context.getResources();
        // getFields returns only public fields, including inherited public ones;
        // ResourceClass_Base declares none, so only the int fields written in each holder class
        // are visited, in no guaranteed order, which is harmless because each field is resolved on
        // its own.
        Field[] fields = cls.getClass().getFields();

        for (Field field : fields) {
            // For example, the drawable holder's field com_ixnotec_speechanywhere_flame is queried
            // with name "com_ixnotec_speechanywhere_flame", type "drawable" and the context's
            // package; getIdentifier returns 0 when nothing matches.
            int id = resources.getIdentifier(field.getName(), cls.getResourceType(), context.getPackageName());

            try {
                Logger.t("SDKResources", "Resource query for " + cls.getClass().getSimpleName() + "." + field.getName() + " returned " + id, "SDKResources", "getResourceIDs", 0);
                // The ID is stored even when it is 0, so a missing resource never throws here;
                // code reading these fields must treat 0 as not found. A non-int or final field
                // would make setInt throw, which the catch below absorbs.
                field.setInt(cls, id);

                // Valid resource IDs are nonzero, so 0 alone marks a missing resource; it is
                // logged as a warning while found IDs are logged at info level.
                if (id == 0)
                    Logger.w("SDKResources", "Resource not found: " + cls.getClass().getSimpleName() + "." + field.getName(), "SDKResources", "getResourceIDs", 0);
                else
                    Logger.i("SDKResources", "Found resource: " + cls.getClass().getSimpleName() + "." + field.getName() + ", ID=" + id, "SDKResources", "getResourceIDs", 0);
            }
            catch (Exception ex) {
                // The exception is logged and the loop continues with the next field, so one field
                // that cannot be set does not stop the remaining lookups.
                Logger.w("SDKResources", "Exception when setting " + cls.getClass().getSimpleName() + "." + field.getName() + ":" + ex, "SDKResources", "getResourceIDs", 0);
            }
        }
    }

    /**
     * Each of these holders is filled by its own constructor; after the SDKResources constructor
     * returns, every declared field in them already holds its looked-up ID or 0.
     */
    public ResourceClass_Array array;
    public ResourceClass_Drawable drawable;
    public ResourceClass_Id id;
    public ResourceClass_Layout layout;
    public ResourceClass_String string;
    public ResourceClass_Style style;

    /**
     * The constructor is public, so a caller can build a separate instance that repeats all
     * lookups against another Context, independent of the shared one from getInstance.
     */
    public SDKResources(Context context)
    {
        // Order matters only for logging; the holders share no state, so each lookup pass is
        // independent of the others.
        this.array = new ResourceClass_Array(context);
        this.drawable = new ResourceClass_Drawable(context);
        this.id = new ResourceClass_Id(context);
        this.layout = new ResourceClass_Layout(context);
        this.string = new ResourceClass_String(context);
        this.style = new ResourceClass_Style(context);
    }

    /**
     * Holders are inner, non-static classes, so each needs an enclosing SDKResources instance;
     * subclasses declare public int fields named exactly as the resources they want, and
     * getResourceType supplies the type half of the lookup key.
     */
    public abstract class ResourceClass_Base
    {
        /**
         * Must return an Android resource type name such as "drawable" or "id"; any other string
         * makes every lookup in that holder return 0.
         */
        public abstract String getResourceType();
    }

    /**
     * This holder declares no fields, so its lookup pass visits nothing and only fixes the type
     * string for any field added later.
     */
    public final class ResourceClass_Array extends ResourceClass_Base
    {
        /**
         * The lookup runs in the constructor body, after the fields hold their default 0, so each
         * field is set by the time construction finishes.
         */
        public ResourceClass_Array(Context context) { SDKResources.getResourceIDs(this, context); }

        @Override
        public String getResourceType() { return "array"; }
    }

    /**
     * Field names must match drawable resource names exactly, including the _sm variants listed
     * beside each numbered flame frame; a misspelled name silently resolves to 0.
     */
    public final class ResourceClass_Drawable extends ResourceClass_Base
    {
        public int com_ixnotec_speechanywhere_flame;
        public int com_ixnotec_speechanywhere_flameanimation_1;
        public int com_ixnotec_speechanywhere_flameanimation_1_sm;
        public int com_ixnotec_speechanywhere_flameanimation_2;
        public int com_ixnotec_speechanywhere_flameanimation_2_sm;
        public int com_ixnotec_speechanywhere_flameanimation_3;
        public int com_ixnotec_speechanywhere_flameanimation_3_sm;
        public int com_ixnotec_speechanywhere_flameanimation_4;
        public int com_ixnotec_speechanywhere_flameanimation_4_sm;
        public int com_ixnotec_speechanywhere_flameanimation_5;
        public int com_ixnotec_speechanywhere_flameanimation_5_sm;
        public int com_ixnotec_speechanywhere_flameanimation_6;
        public int com_ixnotec_speechanywhere_flameanimation_6_sm;
        public int com_ixnotec_speechanywhere_flameanimation_7;
        public int com_ixnotec_speechanywhere_flameanimation_7_sm;
        public int com_ixnotec_speechanywhere_flameanimation_8;
        public int com_ixnotec_speechanywhere_flameanimation_8_sm;
        public int com_ixnotec_speechanywhere_flameanimation_9;
        public int com_ixnotec_speechanywhere_flameanimation_9_sm;
        public int com_ixnotec_speechanywhere_flameanimation_10;
        public int com_ixnotec_speechanywhere_flameanimation_10_sm;
        public int com_ixnotec_speechanywhere_flameanimation_11;
        public int com_ixnotec_speechanywhere_flameanimation_11_sm;
        public int com_ixnotec_speechanywhere_flameanimation_12;
        public int com_ixnotec_speechanywhere_flameanimation_12_sm;
        public int com_ixnotec_speechanywhere_flameanimation_13;
        public int com_ixnotec_speechanywhere_flameanimation_13_sm;
        public int com_ixnotec_speechanywhere_flameanimation_14;
        public int com_ixnotec_speechanywhere_flameanimation_14_sm;
        public int com_ixnotec_speechanywhere_flameanimation_15;
        public int com_ixnotec_speechanywhere_flameanimation_15_sm;
        public int com_ixnotec_speechanywhere_flameanimation_16;
        public int com_ixnotec_speechanywhere_flameanimation_16_sm;
        public int com_ixnotec_speechanywhere_flameanimationdrawable;
        public int com_ixnotec_speechanywhere_flameanimationdrawable_text;
        public int com_ixnotec_speechanywhere_progress;
        public int com_ixnotec_speechanywhere_volumebar_red;
        public int com_ixnotec_speechanywhere_volumebar_green;
        public int com_ixnotec_speechanywhere_volumebar_yellow;
        public int com_ixnotec_speechanywhere_volumebar_disabled;
        public int com_ixnotec_speechanywhere_volumesegment_red;
        public int com_ixnotec_speechanywhere_volumesegment_green;
        public int com_ixnotec_speechanywhere_volumesegment_yellow;
        public int com_ixnotec_speechanywhere_volumesegment;
        public int com_ixnotec_speechanywhere_arrow_top;
        public int com_ixnotec_speechanywhere_arrow_bottom;
        public int com_ixnotec_speechanywhere_bluetooth_active;
        public int com_ixnotec_speechanywhere_bluetooth_passive;
        public int com_ixnotec_speechanywhere_button_reference;
        public int com_ixnotec_speechanywhere_background;
        public int com_ixnotec_speechanywhere_showkeyboard;
        public int com_ixnotec_speechanywhere_hidekeyboard;
        public int com_ixnotec_speechanywhere_btn_stop;
        public int com_ixnotec_speechanywhere_btn_stop_tap;
        public int com_ixnotec_speechanywhere_options_show;
        public int com_ixnotec_speechanywhere_options_hide;
        public int com_ixnotec_speechanywhere_speechbubble;
        public int com_ixnotec_speechanywhere_record_button;
        public int com_ixnotec_speechanywhere_record_active;
        public int com_ixnotec_speechanywhere_record_normal;
        public int com_ixnotec_speechanywhere_icon;
        public int com_ixnotec_speechanywhere_correction_layout_active_dot;
        public int com_ixnotec_speechanywhere_correction_layout_inactive_dot;

        /**
         * Resolution happens here, once; changing the resources at runtime does not refresh these
         * values without building a new holder.
         */
        public ResourceClass_Drawable(Context context) { SDKResources.getResourceIDs(this, context); }

        @Override
        public String getResourceType() { return "drawable"; }
    }

    /**
     * View IDs are looked up with type "id", so these values are the ones findViewById-style
     * lookups and layout id attributes use.
     */
    public final class ResourceClass_Id extends ResourceClass_Base
    {
        public int com_ixnotec_speechanywhere_internal_framelayout_wrapper;
        public int com_ixnotec_speechanywhere_internal_linearlayout_wrapper;
        public int com_ixnotec_speechanywhere_wcis_wrapper;
        public int com_ixnotec_speechanywhere_wcis_web_view;
        /**
         * The same name also appears in the drawable holder; getIdentifier keys on type as well as
         * name, so the two fields can hold different values.
         */
        public int com_ixnotec_speechanywhere_progress;
        public int com_ixnotec_speechanywhere_flame;
        public int com_ixnotec_speechanywhere_recordbutton_background;
        public int com_ixnotec_speechanywhere_recordbutton_active;
        public int com_ixnotec_speechanywhere_recordbutton_normal;
        public int com_ixnotec_speechanywhere_recordprogressbar;
        public int com_ixnotec_speechanywhere_stop_tap;
        public int com_ixnotec_speechanywhere_stop_default;
        public int com_ixnotec_speechanywhere_keyboardbutton_open;
        public int com_ixnotec_speechanywhere_keyboardbutton_closed;
        public int com_ixnotec_speechanywhere_options_show;
        public int com_ixnotec_speechanywhere_options_hide;
        public int com_ixnotec_speechanywhere_bluetooth_active;
        public int com_ixnotec_speechanywhere_bluetooth_passive;
        public int com_ixnotec_speechanywhere_volumebar_1_green;
        public int com_ixnotec_speechanywhere_volumebar_1_yellow;
        public int com_ixnotec_speechanywhere_volumebar_1_red;
        public int com_ixnotec_speechanywhere_volumebar_1_disabled;
        public int com_ixnotec_speechanywhere_volumebar_2_green;
        public int com_ixnotec_speechanywhere_volumebar_2_yellow;
        public int com_ixnotec_speechanywhere_volumebar_2_red;
        public int com_ixnotec_speechanywhere_volumebar_2_disabled;
        public int com_ixnotec_speechanywhere_volumebar_3_green;
        public int com_ixnotec_speechanywhere_volumebar_3_yellow;
        public int com_ixnotec_speechanywhere_volumebar_3_red;
        public int com_ixnotec_speechanywhere_volumebar_3_disabled;
        public int com_ixnotec_speechanywhere_volumebar_4_green;
        public int com_ixnotec_speechanywhere_volumebar_4_yellow;
        public int com_ixnotec_speechanywhere_volumebar_4_red;
        public int com_ixnotec_speechanywhere_volumebar_4_disabled;
        public int com_ixnotec_speechanywhere_volumebar_5_green;
        public int com_ixnotec_speechanywhere_volumebar_5_yellow;
        public int com_ixnotec_speechanywhere_volumebar_5_red;
        public int com_ixnotec_speechanywhere_volumebar_5_disabled;
        public int com_ixnotec_speechanywhere_volumebar_6_green;
        public int com_ixnotec_speechanywhere_volumebar_6_yellow;
        public int com_ixnotec_speechanywhere_volumebar_6_red;
        public int com_ixnotec_speechanywhere_volumebar_6_disabled;
        public int com_ixnotec_speechanywhere_volumebar_7_green;
        public int com_ixnotec_speechanywhere_volumebar_7_yellow;
        public int com_ixnotec_speechanywhere_volumebar_7_red;
        public int com_ixnotec_speechanywhere_volumebar_7_disabled;
        public int com_ixnotec_speechanywhere_volumebar_8_green;
        public int com_ixnotec_speechanywhere_volumebar_8_yellow;
        public int com_ixnotec_speechanywhere_volumebar_8_red;
        public int com_ixnotec_speechanywhere_volumebar_8_disabled;
        public int com_ixnotec_speechanywhere_volumebar_9_green;
        public int com_ixnotec_speechanywhere_volumebar_9_yellow;
        public int com_ixnotec_speechanywhere_volumebar_9_red;
        public int com_ixnotec_speechanywhere_volumebar_9_disabled;
        public int com_ixnotec_speechanywhere_volumebar_10_green;
        public int com_ixnotec_speechanywhere_volumebar_10_yellow;
        public int com_ixnotec_speechanywhere_volumebar_10_red;
        public int com_ixnotec_speechanywhere_volumebar_10_disabled;
        public int com_ixnotec_speechanywhere_volumemeter_0_green;
        public int com_ixnotec_speechanywhere_volumemeter_0_grey;
        public int com_ixnotec_speechanywhere_volumemeter_0_yellow;
        public int com_ixnotec_speechanywhere_volumemeter_0_red;
        public int com_ixnotec_speechanywhere_volumemeter_1_green;
        public int com_ixnotec_speechanywhere_volumemeter_1_grey;
        public int com_ixnotec_speechanywhere_volumemeter_1_yellow;
        public int com_ixnotec_speechanywhere_volumemeter_1_red;
        public int com_ixnotec_speechanywhere_volumemeter_2_green;
        public int com_ixnotec_speechanywhere_volumemeter_2_grey;
        public int com_ixnotec_speechanywhere_volumemeter_2_yellow;
        public int com_ixnotec_speechanywhere_volumemeter_2_red;
        public int com_ixnotec_speechanywhere_volumemeter_3_green;
        public int com_ixnotec_speechanywhere_volumemeter_3_grey;
        public int com_ixnotec_speechanywhere_volumemeter_3_yellow;
        public int com_ixnotec_speechanywhere_volumemeter_3_red;
        public int com_ixnotec_speechanywhere_volumemeter_4_green;
        public int com_ixnotec_speechanywhere_volumemeter_4_grey;
        public int com_ixnotec_speechanywhere_volumemeter_4_yellow;
        public int com_ixnotec_speechanywhere_volumemeter_4_red;
        public int com_ixnotec_speechanywhere_volumemeter_5_green;
        public int com_ixnotec_speechanywhere_volumemeter_5_grey;
        public int com_ixnotec_speechanywhere_volumemeter_5_yellow;
        public int com_ixnotec_speechanywhere_volumemeter_5_red;
        public int com_ixnotec_speechanywhere_volumemeter_6_green;
        public int com_ixnotec_speechanywhere_volumemeter_6_grey;
        public int com_ixnotec_speechanywhere_volumemeter_6_yellow;
        public int com_ixnotec_speechanywhere_volumemeter_6_red;
        public int com_ixnotec_speechanywhere_volumemeter_7_green;
        public int com_ixnotec_speechanywhere_volumemeter_7_grey;
        public int com_ixnotec_speechanywhere_volumemeter_7_yellow;
        public int com_ixnotec_speechanywhere_volumemeter_7_red;
        public int com_ixnotec_speechanywhere_volumemeter_8_green;
        public int com_ixnotec_speechanywhere_volumemeter_8_grey;
        public int com_ixnotec_speechanywhere_volumemeter_8_yellow;
        public int com_ixnotec_speechanywhere_volumemeter_8_red;
        public int com_ixnotec_speechanywhere_volumemeter_9_green;
        public int com_ixnotec_speechanywhere_volumemeter_9_grey;
        public int com_ixnotec_speechanywhere_volumemeter_9_yellow;
        public int com_ixnotec_speechanywhere_volumemeter_9_red;
        public int com_ixnotec_speechanywhere_arrow_top;
        public int com_ixnotec_speechanywhere_arrow_bottom;
        public int com_ixnotec_speechanywhere_correction_layout;
        public int com_ixnotec_speechanywhere_correction_title;
        public int com_ixnotec_speechanywhere_correction_layout_pager;
        public int com_ixnotec_speechanywhere_correction_layout_viewPagerIndicator;
        public int com_ixnotec_speechanywhere_correction_layout_separator;
        public int com_ixnotec_speechanywhere_correction_layout_hint;
        public int com_ixnotec_speechanywhere_correction_layout_viewPagerCountDots;
        public int com_ixnotec_speechanywhere_correction_layout_alternatives_left;
        public int com_ixnotec_speechanywhere_correction_layout_alternatives_right;
        public int com_ixnotec_speechanywhere_correction_layout_commands;
        public int com_ixnotec_speechanywhere_correction_layout_done_button;
        public int com_ixnotec_speechanywhere_correction_alternatives_layout_wrapper;

        public ResourceClass_Id(Context context) { SDKResources.getResourceIDs(this, context); }

        @Override
        public String getResourceType() { return "id"; }
    }

    /**
     * Layout IDs resolved here are the values that layout inflation expects; each name must match
     * a layout file name exactly.
     */
    public final class ResourceClass_Layout extends ResourceClass_Base
    {
        public int com_ixnotec_speechanywhere_feedback_bubble;
        public int com_ixnotec_speechanywhere_speech_keyboard;
        public int com_ixnotec_speechanywhere_correction_layout;
        public int com_ixnotec_speechanywhere_correction_layout_item;
        public int com_ixnotec_speechanywhere_correction_alternatives_layout;
        public int com_ixnotec_speechanywhere_correction_alternatives_with_command_layout;
        public int com_ixnotec_speechanywhere_correction_command_layout;

        public ResourceClass_Layout(Context context) { SDKResources.getResourceIDs(this, context); }

        @Override
        public String getResourceType() { return "layout"; }
    }

    /**
     * No fields are declared, so constructing this holder runs an empty lookup pass.
     */
    public final class ResourceClass_Menu extends ResourceClass_Base
    {
        public ResourceClass_Menu(Context context) { SDKResources.getResourceIDs(this, context); }

        @Override
        public String getResourceType() { return "menu"; }
    }

    /**
     * String resource IDs resolved here still need a Resources lookup to yield the text itself;
     * only the numeric ID is stored.
     */
    public final class ResourceClass_String extends ResourceClass_Base
    {
        public int com_ixnotec_speechanywhere_correction_layout_title;
        public int com_ixnotec_speechanywhere_correction_layout_hint;
        public int com_ixnotec_speechanywhere_correction_layout_hint_no_alternatives;
        public int com_ixnotec_speechanywhere_correction_layout_cancel;

        public ResourceClass_String(Context context) { SDKResources.getResourceIDs(this, context); }

        @Override
        public String getResourceType() { return "string"; }
    }

    /**
     * Style IDs are looked up with type "style", so the field name must match the style name with
     * dots written as underscores, as Android does for generated names.
     */
    public final class ResourceClass_Style extends ResourceClass_Base
    {
        public int com_ixnotec_speechanywhere_correction_fragment_style;

        public ResourceClass_Style(Context context) { SDKResources.getResourceIDs(this, context); }

        @Override
        public String getResourceType() { return "style"; }
    }

    /**
     * Like the menu holder, this declares no fields, so its constructor's lookup pass visits
     * nothing.
     */
    public final class ResourceClass_Xml extends ResourceClass_Base
    {
        public ResourceClass_Xml(Context context) { SDKResources.getResourceIDs(this, context); }

        @Override
        public String getResourceType() { return "xml"; }
    }
}
