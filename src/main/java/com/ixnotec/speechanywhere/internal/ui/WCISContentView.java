/*
 * Shows a web page in a full-screen layer made of a dimmed black mask, the page itself and a
 * centred progress wheel that appears while the page loads. A single WebView and a single
 * ClientBridge live in static fields and are reused by every instance, so the page and its history
 * outlive any one view; createGUI takes the WebView out of any earlier parent before wrapping it
 * again. show registers the bridge as a listener, remembers whether the keyboard was open and then
 * hides it; hide unregisters the bridge and puts the keyboard back as it was. loadUrl records the
 * origin that the WebViewClient later checks before a link may load.
 */
package com.ixnotec.speechanywhere.internal.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixnotec.speechanywhere.internal.Logger;
import com.ixnotec.speechanywhere.internal.SDKResources;
import com.ixnotec.speechanywhere.internal.SessionImplementation;

/**
 * WCISContentView is meant as the V in an MV pattern for WCIS.
 */
public class WCISContentView extends RelativeLayout {

    /**
     * The content is a static member at this time
     */
    private static WebView staticWebView;
    /**
     * Built lazily by getClientBridge around the WebView held at that moment, and then shared by
     * every instance, like staticWebView.
     */
    private static ClientBridge staticClientBridge;
    /**
     * The last URL given to loadUrl: the shared WebView, with its bridge, navigates only to URLs of
     * the same scheme, host and port.
     */
    private static Uri staticWcisOrigin;


    /**
     * Whether the keyboard was open when show last turned this view visible; hide uses it to
     * reopen the keyboard or keep it closed.
     */
    private boolean keyboardOpened = false;
    private WebView theWebView;
    private UiView _parent;

    private ProgressBar theProgressBar;

    /**
     * The layers are built at once, so the shared WebView moves into this instance's frame during
     * construction.
     */
    public WCISContentView(Context context, UiView parent){
        super(context);
        this._parent = parent;
        createGUI(context);
    }

    private void createGUI(Context context){
        // Add the webview if needed
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The shorter screen side, so the wheel frame has the same size in portrait and landscape;
        // a 1080x1920 display gives 1080 and a frame of 108 pixels.
        final int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);

        RelativeLayout.LayoutParams relLayoutParams;
        RelativeLayout whiteFrame = new RelativeLayout(context);
        // Sets theWebView, so it must run before any line that touches it.
        getWebView(context);

        RelativeLayout wrapWebView = new RelativeLayout(context);
        wrapWebView.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));

        relLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        relLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // A View can have only one parent, and the shared WebView may still sit in another
        // instance's wrapper; addView would throw IllegalStateException without this removal.
        if (theWebView.getParent() != null) {
            ((ViewGroup)theWebView.getParent()).removeView(theWebView);
        }
        wrapWebView.addView(theWebView);
        
        //----------------------
        // Set up layered views
        //----------------------

        //backframe
        ColorDrawable transparentBlackDrawable = new ColorDrawable(Color.BLACK);
        ImageView mask = new ImageView(context);
        mask.setImageDrawable(transparentBlackDrawable);
        // ImageView.setAlpha(int) takes 0 to 255, so 200 makes the black mask about 78% opaque,
        // dimming whatever lies behind the frame.
        mask.setAlpha(200);
        mask.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        
        // and the progress bar
        theProgressBar = new ProgressBar(context);
        theProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLargeInverse);
        theProgressBar.setVisibility(View.INVISIBLE);
        // A WebView that has never loaded a page reports a null URL, so the wheel starts visible;
        // a reused WebView that already holds a page starts with the wheel hidden.
        if (theWebView.getUrl() == null){
            theProgressBar.setVisibility(View.VISIBLE);
        }

        // Set here rather than in createWebView because the callback captures this instance's
        // progress bar; each new instance replaces the previous client on the shared WebView.
        theWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress below 100 shows the wheel and raises it above the page; reaching 100
                // leaves it hidden.
                theProgressBar.setVisibility(View.INVISIBLE);
                if (progress != 100) {
                    theProgressBar.setVisibility(View.VISIBLE);
                    theProgressBar.bringToFront();
                }
            }
        });
        
        final int frameSize = screenWidth / 10;
        RelativeLayout progressWheelWrapper = new RelativeLayout(context);
        progressWheelWrapper.setLayoutParams(new RelativeLayout.LayoutParams(frameSize,frameSize));
        RelativeLayout.LayoutParams progressWheelWrapperParams = new RelativeLayout.LayoutParams(frameSize, frameSize);
        progressWheelWrapperParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressWheelWrapper.addView(theProgressBar);

        //whiteframe
        relLayoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        relLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The order of adding sets the stacking: the mask at the bottom, the page above it and the
        // wheel on top.
        whiteFrame.addView(mask);
        whiteFrame.addView(wrapWebView, relLayoutParams);
        whiteFrame.addView(progressWheelWrapper,progressWheelWrapperParams);
        this.addView(whiteFrame);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Back presses are consumed only while visible, and only on ACTION_DOWN; every other event
        // goes to super.
        if (isVisible() && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            // A Back press first closes the keyboard; a press with the keyboard already closed
            // hides the whole view through the session.
            if ( _parent.isKeyboardOpen() ){
                _parent.hideKeyboard();
            }else{
                SessionImplementation.getSessionImplementationInstance().hideView();
            }

            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Only the first call creates the WebView; every later call, from any instance, reuses the
     * static one.
     */
    private void getWebView(Context context){
        // Reuse the webView view that is static at this time
        if (staticWebView != null) {
            theWebView = staticWebView;
        } else {
            staticWebView = createWebView(context);
            theWebView = staticWebView;
        }
    }

    /**
     * Later instances receive this same bridge, which is bound to the shared WebView.
     */
    private ClientBridge getClientBridge(){
        if ( staticClientBridge == null) {
            staticClientBridge = new ClientBridge(theWebView);
        }
        return staticClientBridge;
    }

    private WebView createWebView(Context context){
        // Built on the application context, so the static WebView keeps no reference to the
        // Activity that was passed in.
        WebView result = new WebView(context.getApplicationContext());
        result.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        result.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Logger.i("GUI","WCIS URL = ["+url+"]",getClass().getSimpleName(),"shouldOverrideUrlLoading",0);
                // Returning false lets the WebView load the URL itself, which it does only for the
                // site of the URL given to loadUrl; a link or redirect elsewhere is not loaded, so
                // no other site reaches the bridge.
                Uri target = Uri.parse(url);
                return staticWcisOrigin == null
                        || !String.valueOf(staticWcisOrigin.getScheme()).equalsIgnoreCase(String.valueOf(target.getScheme()))
                        || !String.valueOf(staticWcisOrigin.getEncodedAuthority()).equalsIgnoreCase(String.valueOf(target.getEncodedAuthority()));
            }
        });
        result.setFocusable(true);
        // This id lets show use findViewById to tell whether the WebView still sits inside this
        // view.
        result.setId(SDKResources.getInstance(context).id.com_ixnotec_speechanywhere_wcis_web_view);

        result.setSaveEnabled(true);

        result.getSettings().setJavaScriptEnabled(true);
        result.requestFocusFromTouch();

        return result;
    }

    public void loadUrl(String url){
        Logger.i("GUI","WCIS URL = ["+url+"], theWebView.url = [" + theWebView.getUrl() +"]",getClass().getSimpleName(),"shouldOverrideUrlLoading",0);
        // A null or empty URL is ignored and leaves the recorded origin unchanged.
        if(url == null || url.isEmpty())
            return;
        // Recorded before loading, so redirects of this very load are already checked against the
        // new origin.
        staticWcisOrigin = Uri.parse(url);

        // The comparison uses the exact string, so even a trailing-slash difference triggers a
        // fresh load instead of a reload.
        if ( !url.equals(theWebView.getUrl()) ) {
            Logger.i("GUI","WCIS loading URL = ["+ url +"]");
            theWebView.loadUrl(url);
        } else{
            Logger.i("GUI","WCIS reloading URL = ["+ theWebView.getUrl() +"]");
            theWebView.reload();
        }
    }

    public void refresh(){
        // Acts only while the wheel is showing; a hidden wheel stays hidden.
        if(theProgressBar.getVisibility() == View.VISIBLE){
            theProgressBar.setVisibility(View.INVISIBLE);
            theProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public String getUrl(){
        return theWebView.getUrl();
    }

    /**
     * Creates the shared bridge on first use if show has not done so yet.
     */
    public void onBridgeEvent(int eventType, String eventData) {
        getClientBridge().onBridgeEvent(eventType, eventData);
    }

    public void onShow() {
        // Re-set focus to the webView on show()
        if ( !theWebView.hasFocus()) {
            theWebView.requestFocus();
            theWebView.requestFocusFromTouch();
        }
    }

    public boolean containsView(View view){
        return containsViewRec(this, view);
    }

    /**
     * A depth-first search that compares by reference; a direct child match stops the loop, and
     * matches in nested groups are ORed into the result, so an empty group gives false.
     */
    private boolean containsViewRec(ViewGroup viewGroup, View view){
        boolean result=false;
        int childCount = viewGroup.getChildCount();
        for(int a=0;a<childCount;a++){
            View child = viewGroup.getChildAt(a);
            if(viewGroup.getChildAt(a) == view){
                result = true;
                break;
            }
            if(ViewGroup.class.isInstance(child)){
                ViewGroup childsChild=(ViewGroup)child;
                result |= containsViewRec(childsChild,view);
            }

        }
        return result;
    }

    public View getWebView() {
        return theWebView;
    }

    /**
     * Because the WebView is shared, this empties the page for every instance, not just this one.
     */
    public void clear() {
        theWebView.clearHistory();
        theWebView.loadUrl("about:blank");
    }

    /**
     * Returns PROPAGATE when the view is hidden or the touch lands outside its visible rectangle;
     * otherwise the result of dispatching the event becomes TRUE or FALSE.
     */
    public UiView.TouchEventOutcome handleTouch(final MotionEvent event){
        int x = (int)event.getRawX();
        int y = (int)event.getRawY();
        if(getVisibility() == View.VISIBLE) {
            Rect outRect = new Rect();
            //hit ?
            if(getGlobalVisibleRect(outRect) && outRect.contains(x, y)) {
                return dispatchTouchEvent(event) ? UiView.TouchEventOutcome.TRUE : UiView.TouchEventOutcome.FALSE;
            }
        }
        return UiView.TouchEventOutcome.PROPAGATE;
    }

    public void show(Context context) {
        if (!isVisible())
        {
            /*
                Listen to client bridge events only while we are visible
             */
            getClientBridge().addToListeners();
            // The keyboard state is saved only on the change from hidden to visible, so repeated
            // show calls don't overwrite it with the state that was just hidden.
            keyboardOpened = _parent.isKeyboardOpen();
            _parent.hideKeyboard();
        }

        setVisibility(VISIBLE);
        getWebView().requestFocus();
        // Another instance's createGUI may have taken the shared WebView away; if it is no longer
        // in this tree, the frame is rebuilt around it.
        if(findViewById(SDKResources.getInstance(context).id	.com_ixnotec_speechanywhere_wcis_web_view) == null)
        {
            // The old frame, with its mask and progress wheel, goes before the new one is built.
            removeAllViews();
            createGUI(context);
        }
    }

    public void hide() {
        if (isVisible())
        {
            // Removed only on the change from visible to hidden, matching the single
            // addToListeners call in show.
            getClientBridge().removeFromListeners();
            if( keyboardOpened ) {
                _parent.showKeyboard();
            }else{
                _parent.hideKeyboard();
            }
        }
        // GONE also removes the view from layout, not just from drawing.
        setVisibility(GONE);
    }

    public boolean isVisible()
    {
        return getVisibility() == VISIBLE;
    }
}
