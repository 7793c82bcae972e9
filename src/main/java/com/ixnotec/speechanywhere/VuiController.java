package com.ixnotec.speechanywhere;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixnotec.speechanywhere.internal.SessionImplementation;

/**
 * A view that registers itself with the {@link com.ixnotec.speechanywhere.VuiService Vui Service} session
 * so that the views it contains can be used with voice.
 * <p>
 * It allows setting the <i>concept</i> and <i>documentfieldid</i> of contained views, enabling or disabling
 * views, and requesting a re-synchronization.
 * 
 * @see VuiLayout
 */
public final class VuiController extends com.ixnotec.speechanywhere.internal.VuiController {

	public VuiController(Context context) {
		this(context, null);
	}

	public VuiController(Context context, AttributeSet attrs) {
		// The two-argument form falls back to the scroll view style as its default.
		this(context, attrs, android.R.attr.scrollViewStyle); // Default style.
	}

	/**
	 * Constructor for embedded use in a layout.
	 * 
	 * @param context The context.
	 * @param attrs The attributes of the XML tag that is inflating the layout.
	 * @param defStyle An attribute in the current theme that contains a reference to a style resource that supplies 
	 *   default values for the view. Can be 0 to not look for defaults.
	 */
	public VuiController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// In the layout editor no session registration happens. Outside it, the registration made
		// here is what the other methods call through.
		if (!isInEditMode()) {
			// Create the SessionImplementation implementation object represented by this class.
			implementation = SessionImplementation.getSessionImplementationInstance().registerVuiController(
					getVuiControllerID(), this);
		}

	}

	/**
	 * Sets the concept name for an embedded view.
	 * 
	 * @param id The view within the <tt>VuiController</tt>.
	 * @param concept The value of the <i>concept</i> attribute of the view.
	 */
	public void setConceptName(View id, String concept) {
		// Each call is forwarded to the registered implementation; this class keeps no state of
		// its own.
		implementation.setConceptName(id, concept);
	}

	/**
	 * Sets the <i>documentfieldid</i> for an embedded view.
	 * 
	 * @param id The view within the <tt>VuiController</tt>.
	 * @param documentFieldId The value of the <i>documentfieldid</i> of the view.
	 */
	public void setDocumentFieldId(View id, String documentFieldId) {
		implementation.setDocumentFieldId(id, documentFieldId);
	}

	/**
	 * Sets whether a view is enabled for voice interaction.
	 * <p>
	 * @param view The view to enable.
	 * @param enabled Whether the view should be enabled.
	 */
	public void enableView(View view, boolean enabled) {
		implementation.enableView(view, enabled);
	}

	/**
	 * Requests that the {@link com.ixnotec.speechanywhere.VuiService Vui Service} re-synchronize with the application.
	 */	public void synchronize () { implementation.synchronize(); }}
