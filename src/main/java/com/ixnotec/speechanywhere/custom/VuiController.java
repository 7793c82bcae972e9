package com.ixnotec.speechanywhere.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnotec.speechanywhere.internal.CustomVuiControllerImplementation;
import com.ixnotec.speechanywhere.internal.SessionImplementation;

import java.util.List;

/**
 * This class enables you to <b>synchronize</b> your custom controls and their state with the voice focus of the 
 * {@link com.ixnotec.speechanywhere.VuiService Vui Service}. 
 * <p>
 * It allows setting the <i>concept</i> of contained controls, reporting which custom control has the focus,
 * and synchronizing a list of controls.
 * @see VuiLayout
 * 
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

		// Registration is skipped in the layout editor. At runtime this sets the implementation
		// that every method below calls.
		if (!isInEditMode()) {
			// Create the SessionImplementation implementation object represented by this class.
			implementation = SessionImplementation.getSessionImplementationInstance().registerVuiController(
					getVuiControllerID(), this);
		}
	}

	/**
	 * Sets the concept name for an embedded view.
	 * 
	 * @param conceptHolder The view or ITextControl in the <tt>VuiController</tt>.
	 * @param concept The value of the <i>concept</i> attribute of the view.
	 */
	public void setConceptName(Object conceptHolder, String concept) {
		// conceptHolder is passed through untyped, so either a View or an ITextControl is accepted
		// here.
		implementation.setConceptName(conceptHolder, concept);
	}

	/**
	 * Sets the <i>documentfieldid</i> for a field.
	 * 
	 * @param conceptHolder The view or ITextControl in the <tt>VuiController</tt>.
	 * @param documentFieldId The value of the <i>documentfieldid</i> for the
	 *           view.
	 */
	public void setDocumentFieldId(Object conceptHolder, String documentFieldId) {
		implementation.setDocumentFieldId(conceptHolder, documentFieldId);
	}

	/**
	 * Tells the {@link com.ixnotec.speechanywhere.VuiService Vui Service} which control currently has the focus.
	 * <p>
	 * Call this method whenever the user moves the focus to one of your custom controls.
	 * 
	 * @param iTextCtrl The control that now has the focus
	 */
	public void controlGotFocus(ITextControl iTextCtrl) {
		((CustomVuiControllerImplementation) implementation).controlGotFocus(iTextCtrl);
	}

	/**
	 * Requests that the {@link com.ixnotec.speechanywhere.VuiService Vui Service} re-synchronize with the
	 * given controls.
	 * 
	 * @param viewList The controls to synchronize.
	 */
	public void synchronize(List<Object> viewList) {
		((CustomVuiControllerImplementation) implementation).synchronize(viewList);
	}
}
