/*
 * Abstract base for a scrolling list screen drawn with MIDP lcdui Graphics: subclasses supply the
 * rows through getItemCount and getItem, plus soft-key labels and actions, and the base does
 * layout, selection, scrolling and painting. rebuildOffsets turns item heights into the running
 * totals in itemBounds, and findItemAt, adjustScroll, the move and page methods, and the pointer
 * handlers all read that array together with selected, scrollOffset and visibleHeight. Navigation
 * methods mostly change selected or scrollOffset, then set scrollPending and ask for a repaint.
 * Each paint rebuilds the offsets, clamps the selection, lets adjustScroll bring the selection
 * into view when scrollPending is set, and then draws rows, menu bars, scroll bar and indicators.
 * The bar layout flags, width, height and cachedWidth are static, so they are shared by every
 * screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class ListScreen {

    /**
     * Current bar layout code, 0 to 6, as decoded by setMode; static, so a change made from any
     * screen applies to every screen.
     */
    public static int mode = 2;
    private static boolean swapped = false;
    private static boolean showTop = true, showBottom = true;
    public static int lastMode;

    public boolean allowBack = true;
    protected static int width, height;
    public int selected;
    /**
     * When true, the next paint calls adjustScroll to scroll the selection into view; handlers
     * that scroll by hand clear it so that paint keeps their offset.
     */
    private boolean scrollPending = true;
    // itemBounds[n] is the top of item n, itemBounds[n + 1] its bottom
    private int[] itemBounds = new int[1];
    /**
     * Sum of all item heights, the length of the scrollable content in pixels.
     */
    private int totalHeight;
    /**
     * Heights of the bars at the top and bottom of the screen, which paint sets from whichever
     * menu is drawn there; list content starts at topPadding.
     */
    private int topPadding;
    private int bottomPadding;
    /**
     * scrollOffset is the content y shown at the top of the list area; visibleHeight is the screen
     * height left between the two bars.
     */
    public int scrollOffset, visibleHeight;
    /**
     * Horizontal offset passed to the selected item's paint, so that a wide selected row can be
     * drawn shifted.
     */
    protected int selectedOffset;
    protected ItemVector topMenu;
    protected ItemVector bottomMenu;
    /**
     * When true, moving past either end of the list jumps to the other end instead of stopping.
     */
    private boolean wrapScroll = true;
    /**
     * Press time and the selection at press time, which onPointerReleased uses to classify the tap
     * and to decide whether to activate.
     */
    private long lastPointerTime;
    private int lastIndex;
    protected ListScreen previous;
    protected ScrollBar scrollBar;

    protected App app = App.getInstance();
    protected Display display = Display.getInstance();
    /**
     * Height of one line in the default font; partial scrolls inside a tall item move one line
     * less than a view so that a line of context stays visible.
     */
    private int fontHeight;
    /**
     * Pointer y at the last press or the last accepted drag step; dragging marks that the current
     * gesture scrolled the list, so its release must not activate.
     */
    private int dragY;
    private boolean dragging = false;

    public static boolean showDetails = true;

    public void onChanged(int index) {
    }

    protected abstract int getItemCount();

    public abstract Item getItem(int index);

    // Chooses which of the two menu bars are shown and whether they swap places
    public static void setMode(int i) {
        // The cases set three flags: 0 shows no bar, 1 only the top, 2 both and 3 only the bottom;
        // 4 to 6 match 1 to 3 but draw the bottom menu at the top and the top menu at the bottom.
        // Any other value changes mode but leaves the flags as they were.
        mode = i;
        switch (mode) {
            case 0:
                showTop = false;
                showBottom = false;
                swapped = false;
                break;
            case 1:
                showTop = true;
                showBottom = false;
                swapped = false;
                break;
            case 2:
                showTop = true;
                showBottom = true;
                swapped = false;
                break;
            case 3:
                showTop = false;
                showBottom = true;
                swapped = false;
                break;
            case 4:
                showTop = true;
                showBottom = false;
                swapped = true;
                break;
            case 5:
                showTop = true;
                showBottom = true;
                swapped = true;
                break;
            case 6:
                showTop = false;
                showBottom = true;
                swapped = true;
                break;
        }
    }

    public final void showAlert(int type, String title, String msg) {
        Dispatcher.getInstance().showAlert(type, title, msg);
        // Repaints so the alert shows at once; paint also puts the alert's soft-key labels on the
        // bottom bar while the alert is visible.
        refresh();
    }

    public void activateItem() {
        Object current = getCurrentItem();
        if (current != null) {
            ((Item) current).activate();
        }
        // Activating an item may change its height, so the offsets are rebuilt and the selection
        // is scrolled back into view before the repaint.
        if (rebuildOffsets() > 0) {
            adjustScroll();
        }
        refresh();
    }

    public void onFocus() {
    }

    /**
     * Maps command codes to navigation and actions, with most actions reachable by two codes;
     * codes that are not listed are ignored.
     */
    public void handleCommand(int code) {
        switch (code) {
            case 1:
            case 22:
                selectFirst();
                return;
            case 2:
            case 12:
                moveUp();
                return;
            case 4:
            case 14:
                pageUp();
                return;
            case 5:
            case 16:
                activateItem();
                return;
            case 6:
            case 15:
                pageDown();
                return;
            case 7:
            case 23:
                selectLast();
                return;
            case 8:
            case 13:
                moveDown();
                return;
            case 10:
                showInfo();
                return;
            case 11:
                showItemDetails();
                return;
            case 17:
                if (allowBack) {
                    onBack();
                }
                return;
            case 18:
                onExtraKeyOne();
                return;
            case 19:
                onExtraKeyTwo();
                return;
            case 20:
                onSoftKeyLeft();
                return;
            case 21:
                onSoftKeyRight();
                return;
        }
    }

    /**
     * Hook that lets a subclass claim a key code before it is handled; the base claims none.
     */
    public boolean consumeKey(int code) {
        return false;
    }

    /**
     * Second mapping, from key action codes; it returns true when the code was handled and false
     * otherwise, so the caller can pass other codes on.
     */
    public boolean handleKeyAction(int keyCode) {
        switch (keyCode) {
            case 22:
                selectFirst();
                return true;
            case 23:
                selectLast();
                return true;
            case 24:
                moveDown();
                return true;
            case 25:
                moveUp();
                return true;
            case 26:
                pageUp();
                return true;
            case 27:
                pageDown();
                return true;
            case 28:
                if (allowBack) {
                    goBack();
                }
                return true;
            case 29:
                onExtraKeyTwo();
                return true;
            case 34:
                showItemDetails();
                return true;
            case 35:
                activateItem();
                return true;
            case 36:
                leftAction();
                return true;
            case 37:
                rightAction();
                return true;
            case 48:
                pageUp();
                return true;
            case 49:
                pageDown();
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds a fresh bounds array and publishes it only once it is complete, so a synchronized
     * reader never sees it half filled. Example: heights 30, 30, 60 give bounds 0, 30, 60, 120 and
     * totalHeight 120. The result is the item count plus one, or 0 for an empty list, in which
     * case only totalHeight is reset.
     */
    protected synchronized int rebuildOffsets() {
        int count = getItemCount();
        if (count == 0) {
            totalHeight = 0;
            return 0;
        }
        int [] bounds = new int[count + 1];
        int bottom = 0;
        for (int i = 0; i < count; i++) {
            Item item;
            if ((item = getItem(i)) != null) {
                bottom += item.getHeight();
                bounds[i + 1] = bottom;
            }
        }
        totalHeight = bottom;
        itemBounds = bounds;
        return itemBounds.length;
    }

    /**
     * Binary search for the item whose span in itemBounds contains content y; a y past the end
     * gives the last index, and an empty list gives -1.
     */
    private int findItemAt(int y) {
        int high = getItemCount() - 1;
        if (high < 0) {
            return -1;
        }
        int low = 0;

        while (high - low > 1) {
            // Parsed as (low + high) >> 1, because + binds tighter than >>.
            int mid = low + high >> 1;
            // Keeps mid inside the array when the item count has grown since the offsets were last
            // rebuilt.
            if (itemBounds.length <= mid) {
                mid = itemBounds.length - 1;
            }
            if (y < itemBounds[mid]) {
                high = mid;
            } else {
                low = mid;
            }
        }

        // Example with bounds 0, 30, 60, 120 and y = 45: mid 1 moves low to 1 and the loop stops,
        // then 45 < 60 returns item 1.
        if (y < itemBounds[high]) {
            return low;
        } else {
            return high;
        }
    }

    public final void setWrap(boolean flag) {
        wrapScroll = flag;
    }

    public final Object getCurrentItem() {
        // Returns null once selected is at or past the end, for example after items were removed.
        if (selected < getItemCount()) {
            return getItem(selected);
        } else {
            return null;
        }
    }

    public ListScreen() {
        Dispatcher.getInstance();
        // Applies the display's default bar layout; setMode is static, so constructing any screen
        // resets the layout for every screen.
        setMode(display.defaultMode);
        scrollBar = new ScrollBar();
        scrollBar.setEnabled(Canvas.getInstance().hasPointerEvents());
        // The bottom bar is a gradient panel; the third argument is true only when the canvas has
        // pointer events and both autoScroll and Display.pointerEvents are set.
        bottomMenu = new GradientPanel("", true, Canvas.getInstance().hasPointerEvents() && display.autoScroll && Display.pointerEvents);
        bottomMenu.addElement(null);
        bottomMenu.finish();
        bottomMenu.addElement(null);
        fontHeight = Themes.getFont(false, Themes.defaultSize).getHeight();
    }

    public void show() {
        // Remembers the screen being replaced, so that goBack can return to it.
        previous = Canvas.getInstance().getCurrent();
        Canvas.getInstance().showScreen(this);
    }

    public static void refresh() {
        // Repaints only while the canvas is shown, so calls made from the background are dropped.
        if (Canvas.getInstance().isShown()) {
            Canvas.getInstance().repaint();
        }
    }

    protected void setSize(int w, int h) {
        // Width and height are static, so resizing one screen sizes them all; cachedWidth is
        // computed only the first time, while it is still 0.
        width = w;
        height = h;
        if (cachedWidth == 0) {
            cachedWidth = getContentWidth();
        }
        refresh();
    }

    protected void onLayout() {
    }

    /**
     * Order matters: the offsets are rebuilt and the bars measured before the selection is clamped
     * and scrolled, the rows are painted before the bottom bar and indicators, and the Dispatcher
     * is drawn last so that it stays on top.
     */
    public final synchronized void paint(Graphics g) {
        if (cachedWidth == 0) {
            cachedWidth = getContentWidth();
        }
        onLayout();
        Dispatcher.getInstance().setSize(width, height);
        // Holds the item count plus one, or 0 for an empty list, and is used below to clamp the
        // selection.
        int boundCount = rebuildOffsets();
        translateTo(g, 0, 0);
        onBeforePaint();
        if (bottomMenu != null) {
            if (Canvas.getInstance().alert != null && Canvas.getInstance().alert.isVisible()) {
                bottomMenu.setElementAt(Strings.ALERT_LEFT, 1);
                bottomMenu.setElementAt(Strings.ALERT_RIGHT, 3);
            } else {
                // With softKeys equal to 2 and no pointer events, the bar always shows the version
                // and traffic in place of the soft-key labels.
                if (Display.getInstance().softKeys == 2 && !Display.pointerEvents) {
                    showDetails = true;
                }
                // The bar's entries 1 and 3 hold its left and right texts.
                bottomMenu.setElementAt((!showDetails) ? getLeftLabel() : Labels.getVersion(), 1);
                bottomMenu.setElementAt((!showDetails) ? getRightLabel() : formatTraffic(), 3);
            }
        }
        if (showTop) {
            // In swapped layouts the bottom menu is drawn at the top here, and the top menu is
            // drawn at the bottom further down.
            if (swapped) {
                if (bottomMenu != null) {
                    topPadding = bottomMenu.getPreferredHeight();
                    paintBottomMenu(g);
                }
            } else if (topMenu != null) {
                topPadding = topMenu.getPreferredHeight();
                paintTopMenu(g);
            }
        }
        if (showBottom) {
            if (swapped) {
                if (topMenu != null) {
                    bottomPadding = topMenu.getPreferredHeight();
                }
            } else if (bottomMenu != null) {
                bottomPadding = bottomMenu.getPreferredHeight();
            }
        }
        // Example: a 320 pixel screen with a 20 pixel top bar and a 24 pixel bottom bar leaves 276
        // pixels for rows.
        visibleHeight = (height - topPadding) - bottomPadding;
        boolean hasScroll = totalHeight > visibleHeight;
        if (boundCount == 0) {
            // An empty list keeps a selection of -1 as -1 and resets any other selection to 0.
            selected = selected != -1 ? 0 : -1;
            scrollOffset = 0;
        } else if (selected >= boundCount - 1) {
            // Clamps to the last item: with 5 items boundCount is 6, so a selection of 7 becomes
            // 4.
            selected = boundCount - 2;
            scrollPending = true;
        }
        // Offsets are rebuilt again here because onBeforePaint and the bar setup may have changed
        // item heights.
        if (rebuildOffsets() > 0 && scrollPending) {
            adjustScroll();
        }
        int listWidth = hasScroll ? width - scrollBar.getWidth() : width;
        // Painting starts at the item at the top edge of the view and stops at the first item
        // whose top falls below the list area.
        int index = (scrollOffset > 0) ? findItemAt(scrollOffset) : 0;
        int lastBottom = topPadding;
        for (; index < itemBounds.length - 1; index++) {
            int itemTop = itemBounds[index] - scrollOffset;
            if (itemTop >= visibleHeight) {
                break;
            }
            Item item = getItem(index);
            boolean isSelected = index == selected;
            if (item == null) {
                continue;
            }
            int itemHeight = item.getHeight();
            // The origin is reset to the top of the list area, clipped to that area, and then
            // moved to the item's top, so rows partly scrolled out are cut at the bars.
            translateTo(g, 0, topPadding);
            g.setClip(0, 0, listWidth, visibleHeight);
            g.translate(0, itemTop);
            g.setColor(item.getBackColor());
            if (isSelected) {
                paintSelection(g, listWidth, itemHeight);
            } else if (Canvas.getInstance().overlay == null) {
                g.fillRect(0, 0, listWidth, itemHeight);
            }
            g.setColor(item.getTextColor());
            g.clipRect(0, 0, listWidth, itemHeight);
            // The clip is narrowed to the row first, so an item cannot paint outside its own
            // bounds.
            item.paint(g, isSelected ? selectedOffset : 0, isSelected);
            lastBottom = topPadding + itemTop + itemHeight;
        }

        int rest;
        // Clears the area below the last drawn row, unless an overlay is present.
        if ((rest = height - lastBottom) > 0 && Canvas.getInstance().overlay == null) {
            translateTo(g, 0, lastBottom);
            g.setClip(0, 0, listWidth, rest);
            g.setColor(Colors.get(2));
            g.fillRect(0, 0, listWidth, rest);
        }
        if (hasScroll) {
            translateTo(g, 0, topPadding);
            g.setClip(0, 0, width, visibleHeight);
            // The scroll bar gets the offset, the content height and the view height so that it
            // can size and place its thumb.
            scrollBar.setOffset(scrollOffset);
            scrollBar.setTotal(totalHeight);
            scrollBar.setHeight(visibleHeight);
            scrollBar.paint(g);
        } else {
            scrollBar.setTotal(0);
        }
        setupClip(g, width, height);
        if (showBottom) {
            if (swapped) {
                if (topMenu != null) {
                    translateTo(g, 0, height - topMenu.getPreferredHeight());
                    paintTopMenu(g);
                    // Records the bottom bar geometry, which Gestures.classify later uses to map
                    // taps to the soft keys.
                    Gestures.setBottomBar(width, height, topMenu.getPreferredHeight());
                }
            } else if (bottomMenu != null) {
                translateTo(g, 0, height - bottomMenu.getPreferredHeight());
                paintBottomMenu(g);
                Gestures.setBottomBar(width, height, bottomMenu.getPreferredHeight());
            }
            setupClip(g, width, height);
            // Network indicators: one mark while requests are pending, and separate marks for data
            // sent or received in the last 2000 ms.
            if (app.network.pending > 0) {
                drawUpArrow(g);
            }
            if (System.currentTimeMillis() - app.lastSentTime() < 2000L) {
                drawScrollArrow(g, false);
            }
            if (System.currentTimeMillis() - app.lastReceivedTime() < 2000L) {
                drawScrollArrow(g, true);
            }
        }
        setupClip(g, width, height);
        Dispatcher.getInstance().paint(g);
    }

    /**
     * Draws a small mark centred horizontally, 13 pixels above the bottom edge.
     */
    protected void drawUpArrow(Graphics g) {
        g.setColor(Colors.get(10));
        int x = width / 2;
        int y = height - 13;
        g.drawRect(x - 4, y, 8, 6);
        g.drawLine(x - 3, y + 1, x, y + 4);
        g.drawLine(x, y + 4, x + 3, y + 1);
        g.drawLine(x - 3, y + 5, x - 2, y + 4);
        g.drawLine(x + 2, y + 4, x + 3, y + 5);
    }

    protected void drawScrollArrow(Graphics g, boolean received) {
        // The received mark is drawn 3 pixels right of centre and the sent mark 3 pixels left;
        // their crossbars sit at different heights.
        int x = received ? (width / 2) + 3 : (width / 2) - 3;
        int y = received ? (height - 4) : (height - 2);
        g.setColor(Colors.get(10));
        g.drawLine(x, height - 5, x, height - 1);
        g.drawLine(x - 1, y, x + 1, y);
        g.fillRect(x - 2, height - 3, 1, 1);
        g.fillRect(x + 2, height - 3, 1, 1);
    }

    /**
     * Resets the origin to the screen corner and the clip to the whole screen, so later drawing is
     * not limited by an earlier row clip.
     */
    private static void setupClip(Graphics g, int w, int h) {
        translateTo(g, 0, 0);
        g.setClip(0, 0, w, h);
    }

    private void paintBottomMenu(Graphics g) {
        int h = bottomMenu.getPreferredHeight() + 1;
        // The clip is one pixel taller than the bar. The bottom menu's gradient runs from color 8
        // to color 9, and a side inset is set only in swapped layouts with pointer events, on the
        // left when softKeys is 2 and on the right when it is 1.
        g.setClip(0, 0, width, h);
        ((GradientPanel) bottomMenu).startColor = Colors.get(8);
        ((GradientPanel) bottomMenu).endColor = Colors.get(9);
        ((GradientPanel) bottomMenu).leftInset = Display.getInstance().softKeys == 2 && swapped && Display.pointerEvents;
        ((GradientPanel) bottomMenu).rightInset = Display.getInstance().softKeys == 1 && swapped && Display.pointerEvents;
        bottomMenu.paint(g, 0, false);
    }

    private void paintTopMenu(Graphics g) {
        int h = topMenu.getPreferredHeight() + 1;
        // Mirrors paintBottomMenu with the gradient colors reversed, and the insets are set only
        // when the layout is not swapped.
        g.setClip(0, 0, width, h);
        ((GradientPanel) topMenu).startColor = Colors.get(9);
        ((GradientPanel) topMenu).endColor = Colors.get(8);
        ((GradientPanel) topMenu).leftInset = Display.getInstance().softKeys == 2 && !swapped && Display.pointerEvents;
        ((GradientPanel) topMenu).rightInset = Display.getInstance().softKeys == 1 && !swapped && Display.pointerEvents;
        topMenu.paint(g, 0, false);
    }

    public static void translateTo(Graphics g, int x, int y) {
        // Moves the origin to an absolute position rather than a relative one; the x argument is
        // not used, so x always ends at 0.
        g.translate(0 - g.getTranslateX(), y - g.getTranslateY());
    }

    public void selectFirst() {
        scrollPending = true;
        // A selection of 0 or -1 is left unchanged; any other moves to the first selectable item.
        if (selected > 0) {
            selected = nextSelectable(-1);
        }
        updateScreen();
    }

    public void selectLast() {
        scrollPending = true;
        int i = getItemCount();
        if (selected >= 0) {
            // Moves to the last index whether or not that item is selectable, and a selection of
            // -1 is kept.
            selected = i != 0 ? i - 1 : 0;
        }
        refresh();
        updateScreen();
    }

    public final void selectItem(int index) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        // Out of range indexes are clamped to the first or last item, and the selection changes
        // only if the item there is selectable.
        if (index <= 0) {
            index = 0;
        } else if (index >= count) {
            index = count - 1;
        }
        Item item;
        if ((item = getItem(index)) != null && item.isSelectable()) {
            selected = index;
        }
        scrollPending = true;
        refresh();
    }

    // Moves the scroll offset so that the selected item is in view
    private synchronized void adjustScroll() {
        // Clamps the selection to the last item in case the list shrank, so the array reads below
        // stay in range.
        if (selected >= itemBounds.length - 1) {
            selected = itemBounds.length - 2;
        }
        int itemTop;
        if ((itemTop = itemBounds[selected]) < scrollOffset) {
            scrollOffset = itemTop;
        }
        Object current = getCurrentItem();
        if (current == null) {
            return;
        }
        int newOffset;
        // An item that fits the view is scrolled up until its bottom reaches the bottom of the
        // view. Example: bounds 0, 30, 60 and view 50 with item 1 selected at offset 0 gives 60 -
        // 50 = 10.
        if (((Item) current).getHeight() <= visibleHeight && selected + 1 < itemBounds.length && (newOffset = itemBounds[selected + 1] - visibleHeight) > scrollOffset) {
            scrollOffset = newOffset;
        }
        // An item still below the view, such as a tall one, is brought to the top instead.
        // Example: an item spanning 60 to 120 in a 50 pixel view at offset 0 moves the offset to
        // 60.
        if (itemTop >= scrollOffset + visibleHeight) {
            scrollOffset = itemTop;
        }
    }

    public void onExtraKeyOne() {
    }

    public void onExtraKeyTwo() {
    }

    protected void onPointerPressed(int x, int y) {
        // Press time and selection are saved for onPointerReleased, even when the Dispatcher has
        // pending items and the press is then ignored.
        lastPointerTime = System.currentTimeMillis();
        lastIndex = selected;
        if (Dispatcher.getInstance().pendingCount() > 0) {
            return;
        }
        // Zones 1 and 2 from Gestures.classify are the soft-key areas, which run the left and
        // right soft-key handlers.
        int zone = Gestures.classify(x, y);
        if (zone == 1) {
            onSoftKeyLeft();
            scrollPending = false;
            return;
        } else if (zone == 2) {
            onSoftKeyRight();
            scrollPending = false;
            return;
        } else {
            dragY = y;
            if (scrollBar.handlePress(x, y, this)) {
                scrollPending = false;
                return;
            }
            if (y < topPadding) {
                onTopEdge();
                return;
            }
            if (y > topPadding + visibleHeight) {
                return;
            }
            // Converts screen y to content y. Example: with offset 40 and a 20 pixel top bar, a
            // press at y 50 hits content y 70.
            int index = findItemAt((scrollOffset + y) - topPadding);
            // Selects the pressed item without auto-scroll, so the list does not jump under the
            // finger; a selection of -1 blocks tap selection.
            if (selected >= 0 && selected != index) {
                selectItem(index);
                scrollPending = false;
                updateScreen();
            }
            return;
        }
    }

    protected void onPointerDragged(int x, int y) {
        if (Dispatcher.getInstance().pendingCount() > 0) {
            return;
        }
        if (y < topPadding || y > topPadding + visibleHeight) {
            return;
        }
        // The scroll bar gets the drag first; if it takes it, the list does not scroll.
        if (scrollBar.handleDrag(y, this)) {
            scrollPending = false;
            return;
        }
        int delta;
        // Moves under 10 pixels are treated as jitter, and dragY is not updated, so small moves
        // add up until they cross the threshold.
        if (Math.abs(delta = y - dragY) < 10) {
            scrollPending = false;
            return;
        }
        dragging = true;
        dragY = y;
        scrollOffset -= delta;
        // The bottom limit is applied first and 0 second, so content shorter than the view always
        // ends at offset 0. Example: total 120, view 200 gives -80, clamped to 0.
        if (scrollOffset + visibleHeight > totalHeight) {
            scrollOffset = totalHeight - visibleHeight;
        }
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
    }

    protected final void onPointerReleased(int x, int y) {
        long time = System.currentTimeMillis();
        long elapsed = time - lastPointerTime;
        // A hold of 500 to 5000 ms counts as a long press and a release within 200 ms as a tap;
        // times in between do neither.
        boolean longPress = elapsed > 500L && elapsed < 5000L;
        boolean shortTap = elapsed <= 200L;
        lastPointerTime = time;
        if (longPress && Dispatcher.getInstance().isBusy() || shortTap && Dispatcher.getInstance().isLocked()) {
            return;
        }
        if (scrollBar.isPointerOn(x)) {
            return;
        }
        if (Display.pointerEvents && Gestures.classify(x, y) > 0) {
            return;
        }
        // Releases on the scroll bar, on the soft-key zones or below the list area do nothing.
        if (y > topPadding + visibleHeight) {
            return;
        }
        if (!dragging) {
            if (longPress) {
                onFocus();
            }
            // A tap activates only the item that was already selected at press time, so the first
            // tap on a new row just selects it, unless autoScroll is on.
            if (shortTap && (selected == lastIndex || display.autoScroll)) {
                activateItem();
            }
        }
        dragging = false;
        lastIndex = selected;
    }

    public void moveUp() {
        if (getItemCount() == 0) {
            return;
        }
        // At the top, which is index 0, or index 1 when item 0 cannot be selected, the selection
        // wraps to the end or, without wrap, scrolls within a tall item.
        if (selected == 0 || !getItem(0).isSelectable() && selected == 1) {
            if (wrapScroll) {
                if (getItem(getItemCount() - 1).isSelectable()) {
                    selectLast();
                } else {
                    // Falls back to the second to last item, which selectItem takes only if it is
                    // selectable.
                    selectItem(getItemCount() - 2);
                }
            } else {
                scrollUpPartial();
            }
            updateScreen();
            return;
        } else if (scrollUpPartial()) {
            return;
        } else {
            if (getItem(selected - 1).isSelectable()) {
                selected--;
            } else {
                selected = previousSelectable(selected);
            }
            int i;
            // Scrolling is done here instead of through scrollPending: first the new item's bottom
            // is kept at the view's bottom edge or above it, then a short item's top is kept in
            // view, and an item lying wholly above the view is placed so its bottom meets the
            // view's top.
            if ((selected + 1) < itemBounds.length && (i = itemBounds[selected + 1] - visibleHeight) > scrollOffset) {
                scrollOffset = i;
            }
            Object current;
            if ((current = getCurrentItem()) != null) {
                if (((Item) current).getHeight() <= visibleHeight && (i = itemBounds[selected]) < scrollOffset) {
                    scrollOffset = i;
                }
                if (selected + 1 < itemBounds.length && (i = itemBounds[selected + 1]) <= scrollOffset) {
                    scrollOffset = i - visibleHeight;
                }
            }
            updateScreen();
            return;
        }
    }

    public void moveDown() {
        if (getItemCount() == 0) {
            return;
        }
        // At the last index the selection wraps to the first selectable item or, without wrap,
        // scrolls within a tall item.
        if (selected == getItemCount() - 1) {
            if (wrapScroll) {
                selectFirst();
            } else {
                scrollDownPartial();
            }
            updateScreen();
            return;
        } else if (scrollDownPartial()) {
            return;
        } else {
            // The new selection is scrolled into view by the next paint through adjustScroll.
            scrollPending = true;
            if (getItem(selected + 1).isSelectable()) {
                selected++;
            } else {
                selected = nextSelectable(selected);
            }
            updateScreen();
            return;
        }
    }

    /**
     * Walks backwards to the nearest selectable item, trying each item at most once. Without wrap
     * it stops at 0, and with no selectable item it returns the last index tried.
     */
    private int previousSelectable(int i) {
        if (getItemCount() == 0) {
            return 0;
        }
        int j = i;
        int left = getItemCount();
        boolean searching = true;
        do {
            if (!searching) {
                break;
            }
            if (--j < 0) {
                if (wrapScroll) {
                    j = getItemCount() - 1;
                } else {
                    j = 0;
                    searching = false;
                }
            }
            if (getItem(j).isSelectable() || --left == 0) {  // or each item was tried once
                break;
            }
        } while (true);
        return j;
    }

    /**
     * Walks forwards the same way; without wrap, running off the end returns i. nextSelectable(-1)
     * gives the first selectable item.
     */
    public final int nextSelectable(int i) {
        if (getItemCount() == 0) {
            return 0;
        }
        int j = i;
        int left = getItemCount();
        boolean searching = true;
        do {
            if (!searching) {
                break;
            }
            if (++j >= getItemCount()) {
                if (wrapScroll) {
                    j = 0;
                } else {
                    j = i;
                    searching = false;
                }
            }
            if (getItem(j).isSelectable() || --left == 0) {  // or each item was tried once
                break;
            }
        } while (true);
        return j;
    }

    // Scrolls within a selected item taller than the view; true if it scrolled
    private boolean scrollDownPartial() {
        // scrollPending ends up true only when the item fits the view, so that moveDown and paint
        // can then scroll the normal way.
        scrollPending = false;
        Object current = getCurrentItem();
        if (current == null) {
            return false;
        }
        if (((Item) current).getHeight() <= visibleHeight) {
            scrollPending = true;
            return false;
        }
        if (!isSelectionVisible()) {
            return false;
        }
        int i;
        // The distance from the view's top to the item's bottom; if that bottom is already in view
        // there is nothing left to scroll.
        if ((i = itemBounds[selected + 1] - scrollOffset) <= visibleHeight) {
            return false;
        }
        // When the rest of the item fits within one more view, it lands 8 pixels above the bottom
        // edge. Example: view 100, offset 0, bottom at 150 gives 0 + 50 + 8 = 58. Otherwise it
        // scrolls a view less one line.
        if (i <= 2 * visibleHeight) {
            scrollOffset = (i - visibleHeight) + scrollOffset + 8;
        } else {
            scrollOffset += visibleHeight - fontHeight;
        }
        return true;
    }

    private boolean scrollUpPartial() {
        scrollPending = false;
        Object current = getCurrentItem();
        if (current == null) {
            return false;
        }
        if (((Item) current).getHeight() <= visibleHeight) {
            return false;
        }
        if (!isSelectionVisible()) {
            return false;
        }
        int i;
        // The part of the item above the view; if none is hidden, moveUp goes on to change the
        // selection.
        if ((i = scrollOffset - itemBounds[selected]) <= 0) {
            return false;
        }
        // Snaps to the item's top when one view is enough to reach it, and otherwise scrolls up a
        // view less one line.
        if (i <= visibleHeight) {
            scrollOffset = itemBounds[selected];
        } else {
            scrollOffset -= visibleHeight - fontHeight;
        }
        return true;
    }

    public void pageUp() {
        if (getItemCount() == 0) {
            return;
        }
        scrollPending = false;
        // Scrolls a full view; reaching the top clamps to 0 and selects the first selectable item.
        scrollOffset -= visibleHeight;
        if (scrollOffset < 0) {
            scrollOffset = 0;
            selected = nextSelectable(-1);
        }
        if (!isSelectionVisible()) {
            // If the selection scrolled out of view, the item one view above its top is selected,
            // and a selection that fits is then scrolled fully into view.
            selected = findItemAt(itemBounds[selected] - visibleHeight);
            Object current = getCurrentItem();
            if (current != null && ((Item) current).getHeight() <= visibleHeight && rebuildOffsets() > 0) {
                adjustScroll();
            }
        }
        updateScreen();
    }

    public void pageDown() {
        if (getItemCount() == 0) {
            return;
        }
        scrollPending = false;
        scrollOffset += visibleHeight;
        // The largest offset that still fills the view; passing it pins the view to the end and
        // selects the last selectable item.
        int maxScroll = totalHeight - visibleHeight;
        if (maxScroll < scrollOffset) {
            // Content shorter than the view stays at 0 instead of going negative.
            scrollOffset = totalHeight < visibleHeight ? 0 : maxScroll;
            int last = getItemCount() - 1;
            if (!getItem(last).isSelectable()) {
                selected = previousSelectable(last);
            } else {
                selected = last;
            }
        } else {
            if (!isSelectionVisible()) {
                // Picks the item one view below the old selection's top, just as pageUp picks one
                // above.
                selected = findItemAt(itemBounds[selected] + visibleHeight);
                Object current = getCurrentItem();
                if (current != null && ((Item) current).getHeight() <= visibleHeight && rebuildOffsets() > 0) {
                    adjustScroll();
                }
            }
        }
        updateScreen();
    }

    // True when at least part of the selected item lies inside the view
    private boolean isSelectionVisible() {
        // Visible means the item's top is above the view's bottom edge and its bottom is at or
        // below the view's top edge, so an item is visible even when only a pixel shows.
        int i = itemBounds[selected] - scrollOffset;
        if (i < visibleHeight) {
            if (itemBounds.length > selected + 1 && itemBounds[selected + 1] - scrollOffset >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Notifies onChanged and then sets the horizontal scroll: 0 when the selected item fits the
     * content width, or else its width less half the screen. Example: width 240, content 232 and
     * item width 300 give 300 - 120 = 180.
     */
    protected final void updateScreen() {
        if (selected < getItemCount()) {
            onChanged(selected);
        }
        int offset = 0;
        if (selected < getItemCount()) {
            Item item = getItem(selected);
            if (item != null) {
                offset = item.getWidth();
                offset = getContentWidth() > offset ? 0 : offset - (width / 2);
            }
        }
        Scroller.scrollTo(offset, this);
    }

    protected void paintSelection(Graphics g, int w, int h) {
        // The first fill uses the item's background color, which paint set before calling this
        // method.
        if (Canvas.getInstance().overlay == null) {
            g.fillRect(0, 0, w, h);
        }
        int fill = Colors.get(34);
        int frame = Colors.get(35);
        // The rounded fill and the frame are each drawn only when their color is not 0x10101.
        if (fill != 0x10101) {
            g.setColor(fill);
            g.fillRoundRect(0, 0, w, h, 6, 6);
        }
        if (frame != 0x10101) {
            g.setColor(frame);
            g.drawRoundRect(0, 0, w - 1, h - 1, 6, 6);
        }
    }

    public void goBack() {
        if (allowBack) {
            // Clears app.network.detail before returning to the screen that was current when show
            // was called.
            app.network.detail = null;
            Canvas.getInstance().showScreen(previous);
        }
    }

    public static int cachedWidth = 0;

    public final int getContentWidth() {
        // Screen width less the scroll bar and a 2 pixel margin.
        return (width - scrollBar.getWidth()) - 2;
    }

    // Insertion sort; errors are ignored
    public static void sortVector(Vector v) {
        // Sorts ascending by compareTo while holding the vector's lock. A non-Entry element
        // throws, and the exception is ignored, which can leave the vector partly sorted.
        try {
            synchronized (v) {
                int size = v.size();
                for (int i = 1; i < size; i++) {
                    Entry theObject = (Entry) v.elementAt(i);
                    if (theObject.compareTo((Entry) v.elementAt(i - 1)) < 0) {
                        int index = i - 1;
                        // Shifts larger or equal elements one place right to open the slot for
                        // theObject.
                        while (index >= 0 && ((Entry) v.elementAt(index)).compareTo(theObject) >= 0) {
                            v.setElementAt(v.elementAt(index), index + 1);
                            index--;
                        }
                        v.setElementAt(theObject, index + 1);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void showInfo() {
        StringBuffer info = new StringBuffer();
        // Shows the app name, the version and the traffic figure in a type 1 alert.
        info.append(Labels.getAppName()).append(" ").append(Labels.getVersion()).append("\nTraffic: ").append(formatTraffic());
        showAlert(1, null, info.toString());
    }

    private static String formatTraffic() {
        long total = App.getInstance().traffic;
        // Formats twice the stored traffic count, or 0 when the count is not positive.
        return ItemFactory.formatBytes(total > 0 ? (total << 1) : 0);
    }

    public void onTopEdge() {
    }

    public void onBeforePaint() {
    }

    private void onSoftKeyLeft() {
        // While an alert is visible, the left soft key dismisses it instead of running the
        // screen's left action.
        Alert alert = Canvas.getInstance().alert;
        if (alert != null && alert.isVisible()) {
            Canvas.getInstance().dismissAlert();
            return;
        } else {
            leftAction();
            return;
        }
    }

    private void onSoftKeyRight() {
        // While an alert is visible, the right soft key calls closeAlert instead of running the
        // screen's right action.
        Alert alert = Canvas.getInstance().alert;
        if (alert != null && alert.isVisible()) {
            Canvas.getInstance().closeAlert();
            return;
        } else {
            rightAction();
            return;
        }
    }

    public abstract void leftAction();
    public abstract void rightAction();
    public abstract String getLeftLabel();
    public abstract String getRightLabel();

    public void onBack() {
        if (allowBack) {
            goBack();
        }
    }

    public void showItemDetails() {
        Item item = (Item) getCurrentItem();
        String details;
        // Nothing is shown when there is no current item or when the item has no detail text.
        if (item != null && (details = item.getDetailText()) != null) {
            showAlert(1, null, details);
        }
    }
}
