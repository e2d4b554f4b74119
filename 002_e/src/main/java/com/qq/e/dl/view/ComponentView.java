/*
 * Abstract base for a template-driven component that turns template attributes and JSON data into
 * changes on an Android View and a StateManager. bindData is the entry point: it registers the
 * component, applies the template's fixed values, stores its expressions, builds event handlers
 * and element bindings, then runs updateFromJson. Each data update is pushed to those handlers,
 * array bindings are re-evaluated, and changed expression results go through applyValueExpression.
 * That method tries this class's attribute codes, then LayoutParams, then ViewExtras. Style values
 * go to the StateManager and trigger a redraw only when it reports a change. getView returns null
 * here, so every setter that touches a view does nothing until a subclass supplies one.
 */
package com.qq.e.dl.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.TransitionHandler;
import com.qq.e.dl.element.ElementBinding;
import com.qq.e.dl.element.ItemBinder;
import com.qq.e.dl.expression.ArrayValue;
import com.qq.e.dl.expression.DynamicNode;
import com.qq.e.dl.expression.Expression;
import com.qq.e.dl.expression.ObjectValue;
import com.qq.e.dl.expression.StyleParser;
import com.qq.e.dl.expression.ValueFactory;
import com.qq.e.dl.template.AnimInfo;
import com.qq.e.dl.template.ComponentTemplate;
import com.qq.e.dl.template.EventInfo;
import com.qq.e.dl.template.NodeInfo;
import com.qq.e.dl.view.content.Container;
import com.qq.e.dl.view.content.Content;
import com.qq.e.dl.view.data.DataListener;
import com.qq.e.dl.view.data.ParentLayout;
import com.qq.e.dl.view.event.ChildEventDispatcher;
import com.qq.e.dl.view.event.EventHandler;
import com.qq.e.dl.view.state.StateManager;
import com.qq.e.dl.view.state.StateObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ComponentView<T extends Content> implements DataListener {
   protected final LayoutParams attributes = new LayoutParams();
   protected final DynamicContext context;
   protected T content;
   protected Container container;
   protected final ViewExtras extras = new ViewExtras();
   protected ParentLayout parentLayout;
   protected final StateManager stateManager;
   /**
    * Written only by attribute code "45"; nothing in this class reads it apart from
    * getDisplayMode.
    */
   protected int displayMode;
   /**
    * Level 0 means shown, 1 invisible and 2 gone, as mapped in setVisibilityState.
    */
   protected int visibilityState;
   /**
    * Starts at -1 so the first dispatchLevelChange reports a change whatever level it computes.
    */
   private int lastLevel;
   private ItemBinder itemBinder;
   private ChildEventDispatcher mediator;
   private ParentHost parentHost;
   private List<EventHandler> childList;
   private List<ElementBinding> childItems;
   private List<StateListener> stateListeners;
   /**
    * Last value applied for each expression key. An empty map means no expression has produced a
    * value yet, which updateFromJson treats as the first bind.
    */
   private final Map<String, ObjectValue> currentValues;
   /**
    * Keyed expressions from the template, evaluated against every data update.
    */
   private Map<String, Expression> stringBindings;
   /**
    * Taken from the template's dynamic values and reapplied as a whole by bindDataValues.
    */
   private Map<String, ObjectValue> initialValues;
   /**
    * Created lazily by addDataBinding as a ConcurrentHashMap, keyed by the template node that owns
    * each array binding.
    */
   private Map<NodeInfo, ArrayValue> dataBindings;

   public ComponentView(DynamicContext dynamicContext) {
      this.visibilityState = 0;
      this.lastLevel = -1;
      // An empty list lets updateFromJson iterate safely before loadHelpers has run.
      this.childItems = Collections.emptyList();
      this.context = dynamicContext;
      this.currentValues = new HashMap();
      this.childList = new ArrayList(2);
      this.stateManager = new StateManager();
   }

   /**
    * Short-circuits, so the first handler that accepts the name wins. It returns false only when
    * this class, LayoutParams and ViewExtras all reject the name.
    */
   private boolean applyValueExpression(String name, DynamicNode value) {
      return this.applyExpressionValue(name, value) || this.attributes.applyAttribute(name, value) || this.extras.applyAttribute(name, value);
   }

   // Effective visibility: the most hidden state of this view and its containers.
   private int computeVisibility(int visibility) {
      int state = this.visibilityState;
      // View.GONE, like state 2 (the most hidden level), settles the result at 2 without walking
      // the containers.
      if(visibility != View.GONE && state != 2) {
         // View.INVISIBLE maps to level 1. It replaces the own state here, but a container's
         // higher level still wins below.
         if(visibility == View.INVISIBLE) {
            state = 1;
         }

         ComponentView parent = this;

         // Walks up the container chain and keeps the highest level. It stops at the root or at
         // level 2, since nothing can exceed that. Example: own state 0, visibility VISIBLE,
         // container at 1, its container at 2 gives 2.
         do {
            parent = parent.getContainer();
            if(parent == null) {
               break;
            }

            int parentState = parent.getVisibilityState();
            if(parentState > state) {
               state = parentState;
            }
         } while(state != 2);

         return state;
      } else {
         return 2;
      }
   }

   private final void applyPivotY(int y) {
      View view = this.getView();
      if(view != null) {
         view.setPivotY((float)y);
      }
   }

   protected boolean applyExpressionValue(String name, DynamicNode node) {
      return this.applyNamedExpression(name, node, this.attributes.getParentWidth(), this.attributes.getParentHeight());
   }

   // Attribute keys are numeric codes, except "viewTag".
   private boolean applyNamedExpression(String name, DynamicNode node, int parentWidth, int parentHeight) {
      // Matches on the hash first, then confirms with equals so a hash collision cannot select the
      // wrong case. An unknown name leaves b at -1 and falls to the default branch.
      byte b = -1;
      switch(name.hashCode()) {
      case 1572:
         if(name.equals("15")) {
            b = 3;
         }
         break;
      case 1573:
         if(name.equals("16")) {
            b = 4;
         }
         break;
      case 1574:
         if(name.equals("17")) {
            b = 6;
         }
         break;
      case 1575:
         if(name.equals("18")) {
            b = 0;
         }
         break;
      case 1576:
         if(name.equals("19")) {
            b = 1;
         }
         break;
      case 1598:
         if(name.equals("20")) {
            b = 2;
         }
         break;
      case 1604:
         if(name.equals("26")) {
            b = 9;
         }
         break;
      case 1636:
         if(name.equals("37")) {
            b = 5;
         }
         break;
      case 1660:
         if(name.equals("40")) {
            b = 7;
         }
         break;
      case 1661:
         if(name.equals("41")) {
            b = 8;
         }
         break;
      case 1662:
         if(name.equals("42")) {
            b = 10;
         }
         break;
      case 1665:
         if(name.equals("45")) {
            b = 13;
         }
         break;
      case 1667:
         if(name.equals("47")) {
            b = 14;
         }
         break;
      case 1668:
         if(name.equals("48")) {
            b = 15;
         }
         break;
      case 1669:
         if(name.equals("49")) {
            b = 16;
         }
         break;
      case 1727:
         if(name.equals("65")) {
            b = 11;
         }
         break;
      case 1728:
         if(name.equals("66")) {
            b = 12;
         }
         break;
      case 1729:
         if(name.equals("67")) {
            b = 18;
         }
         break;
      case 454217397:
         if(name.equals("viewTag")) {
            b = 17;
         }
      }

      // Dimension values are resolved against the parent size passed in. Every recognized code
      // returns true, even when its parsed value turns out null and nothing is applied.
      switch(b) {
      case 0:
         // The resolved dimension is stored as the radius in the StateManager, with only an
         // invalidate on change.
         this.refreshForFlagC(node.getDimension().resolve(parentWidth, parentHeight));
         return true;
      case 1:
         this.bindInitialValues(node);
         return true;
      case 2:
         this.onIntArrayUpdated(StyleParser.parseBorderWidths(node, parentWidth, parentHeight));
         return true;
      case 3:
         this.setVisibilityState(node.getInt());
         return true;
      case 4:
         this.refreshForFlag(StyleParser.parseColor(node));
         return true;
      case 5:
         this.bindArrayValue(node);
         return true;
      case 6:
         this.setViewAlpha(node.getFloat());
         return true;
      case 7:
         this.setViewPivotX(node.getDimension().resolve(parentWidth, parentHeight));
         return true;
      case 8:
         this.applyPivotY(node.getDimension().resolve(parentWidth, parentHeight));
         return true;
      case 9:
         this.applyTransition(node.getInt());
         return true;
      case 10:
         this.setViewRotation(node.getFloat());
         return true;
      case 11:
         this.setViewRotationX(node.getFloat());
         return true;
      case 12:
         this.setViewRotationY(node.getFloat());
         return true;
      case 13:
         // Only stored; no view property changes here.
         this.displayMode = node.getInt();
         return true;
      case 14:
         this.bindStringExpression(node.toString());
         return true;
      case 15:
         // A null pair means no usable value. The code is still reported as handled, so
         // LayoutParams and ViewExtras never see it.
         Pair translation = StyleParser.parseDimensionPair(node);
         if(translation != null) {
            this.setViewTranslation((Float)translation.first, (Float)translation.second);
         }

         return true;
      case 16:
         Pair scale = StyleParser.parseFloatPair(node);
         if(scale != null) {
            this.setViewScale((Float)scale.first, (Float)scale.second);
         }

         return true;
      case 17:
         View view = this.getView();
         if(view != null) {
            view.setTag(node.toString());
         }

         return true;
      case 18:
         this.applyIntState(StyleParser.parseBorderColors(node, parentWidth, parentHeight));
         return true;
      default:
         return false;
      }
   }

   /**
    * The integer from the attribute is handed to the context's transition handler. Nothing happens
    * if there is no view or no handler.
    */
   private final void applyTransition(int duration) {
      View view = this.getView();
      if(view != null) {
         TransitionHandler handler = this.context.getTransitionHandler();
         if(handler != null) {
            handler.apply(view, duration);
         }

      }
   }

   public final void setViewRotation(float rotation) {
      View view = this.getView();
      if(view != null) {
         view.setRotation(rotation);
      }
   }

   public final void setViewRotationX(float rotation) {
      View view = this.getView();
      if(view != null) {
         view.setRotationX(rotation);
      }
   }

   public final void setViewRotationY(float rotation) {
      View view = this.getView();
      if(view != null) {
         view.setRotationY(rotation);
      }
   }

   private final void setViewPivotX(int x) {
      View view = this.getView();
      if(view != null) {
         view.setPivotX((float)x);
      }
   }

   /**
    * Applies every stored dynamic value again through the same chain. It does not compare with
    * earlier values and does not call notifyContentChanged.
    */
   public void bindDataValues() {
      if(this.initialValues != null && this.initialValues.size() > 0) {
         Iterator iterator = this.initialValues.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry e = (Entry)iterator.next();
            this.applyValueExpression((String)e.getKey(), (ObjectValue)e.getValue());
         }

      }
   }

   /**
    * Attribute code "19": the color is resolved through the context's resolver, and the callback
    * stores it as the secondary color. refreshView runs only when the StateManager reports the
    * value changed.
    */
   public void bindInitialValues(DynamicNode colorNode) {
      StyleParser.resolveColor(colorNode, this.getContext().getResolver(), new StyleParser.IntCallback() {
         @Override
         public void onValue(int value) {
            if(ComponentView.this.stateManager.setSecondaryColor(value)) {
               ComponentView.this.refreshView();
            }

         }
      });
   }

   /**
    * Needs a parent host and at least one event handler. The null check on mediator means the
    * dispatcher is built at most once. If setParentHost runs before bindData has loaded events,
    * nothing is created here until this is called again.
    */
   protected final void initChildLayout() {
      if(this.parentHost != null && this.mediator == null && this.childList.size() > 0) {
         this.mediator = new ChildEventDispatcher(this, this.parentHost);
         this.mediator.bind(this.childList);
      }

   }

   public final void setViewScale(Float scaleX, Float scaleY) {
      View view = this.getView();
      if(view != null) {
         if(scaleX != null) {
            view.setScaleX(scaleX.floatValue());
         }

         if(scaleY != null) {
            view.setScaleY(scaleY.floatValue());
         }

      }
   }

   /**
    * Each binding's expression is evaluated against the new data, and the result's string form is
    * parsed as a JSON array. A null result or a failed parse keeps the previously stored array.
    */
   private void applyDataBindings(JSONObject data) {
      if(this.dataBindings != null && this.dataBindings.size() > 0) {
         Iterator iterator = this.dataBindings.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            ArrayValue value = (ArrayValue)entry.getValue();
            if(value != null) {
               Object result = value.getNode().evaluate(new JSONObject[]{data});
               if(result != null) {
                  try {
                     value.setData(new JSONArray(result.toString()));
                  } catch (Throwable error) {
                     ;
                  }
               }
            }
         }

      }
   }

   /**
    * Border colors take the refreshView path, so the view is also switched to drawing mode.
    */
   public void applyIntState(int[] intState) {
      if(this.stateManager.setBorderColors(intState)) {
         this.refreshView();
      }

   }

   /**
    * Attribute code "37": the resolved array is stored as the gradient, with a refresh only on
    * change.
    */
   private void bindArrayValue(DynamicNode node) {
      StyleParser.resolveArray(node, this.getContext().getResolver(), new StyleParser.ArrayCallback() {
         @Override
         public void onValues(Object[] state) {
            if(ComponentView.this.stateManager.setGradient(state)) {
               ComponentView.this.refreshView();
            }

         }
      });
   }

   /**
    * Attribute code "47": empty text is ignored. Otherwise the text is wrapped as a value,
    * resolved as a color and stored as the primary color.
    */
   protected void bindStringExpression(String text) {
      if(!TextUtils.isEmpty(text)) {
         StyleParser.resolveColor(ValueFactory.toValue(text), this.getContext().getResolver(), new StyleParser.IntCallback() {
            @Override
            public void onValue(int value) {
               if(ComponentView.this.stateManager.setColor(value)) {
                  ComponentView.this.refreshView();
               }

            }
         });
      }
   }

   /**
    * Applies the template's pending values once, at bind time. A null template or an empty map
    * does nothing.
    */
   private void bindTemplateValues(ComponentTemplate template) {
      if(template != null && template.pendingValues != null && template.pendingValues.size() > 0) {
         Iterator iterator = template.pendingValues.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry e = (Entry)iterator.next();
            this.applyValueExpression((String)e.getKey(), (ObjectValue)e.getValue());
         }

      }
   }

   /**
    * If compilation returns null, no entry is stored, and getDataArray then falls back to the
    * node's default data. The same node bound twice replaces the earlier entry.
    */
   public void addDataBinding(NodeInfo binding) {
      if(this.dataBindings == null) {
         this.dataBindings = new ConcurrentHashMap();
      }

      Expression valueArray = ValueFactory.compile(binding.getSource());
      if(valueArray != null) {
         this.dataBindings.put(binding, new ArrayValue(valueArray));
      }

   }

   /**
    * Expects content and parentLayout to be set beforehand. Events and helpers are built before
    * updateFromJson so that the new handlers receive this data.
    */
   public void bindData(ComponentTemplate template, BindingParams param, JSONObject data) {
      this.content.setDynamic(template.dynamic);
      this.content.setDynamicChildren(template.hasDynamicChildren);
      this.parentLayout.getRegistry().register(template.nodes, this);
      this.bindTemplateValues(template);
      this.stringBindings = template.expressions;
      this.initialValues = template.dynamicValues;
      this.loadEvents(template);
      this.loadHelpers(template.animations);
      this.updateFromJson(data);
      // If no expression produced a value, content has not been told about a change yet, so it is
      // notified once here.
      if(this.currentValues.size() == 0) {
         this.notifyContentChanged();
      }

   }

   public void updateFromJson(JSONObject dataSet) {
      // Null or empty data leaves everything untouched.
      if(dataSet != null && dataSet.length() > 0) {
         Iterator iterator = this.childList.iterator();

         while(iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.update(dataSet);
         }

         iterator = this.childItems.iterator();

         while(iterator.hasNext()) {
            ElementBinding binding = (ElementBinding)iterator.next();
            binding.update(dataSet);
         }

         this.applyDataBindings(dataSet);
         if(this.stringBindings != null && this.stringBindings.size() > 0) {
            // With nothing bound yet, every value is applied without comparing to the previous one.
            boolean firstBind;
            if(this.currentValues.size() == 0) {
               firstBind = true;
            } else {
               firstBind = false;
            }

            boolean changed = false;
            Iterator entries = this.stringBindings.entrySet().iterator();

            while(entries.hasNext()) {
               Entry expression = (Entry)entries.next();
               // On the first bind a fresh node is created from each expression; later passes
               // evaluate the stored entry directly. A null result skips the key and keeps its
               // previous value.
               Object dynamicValue = (firstBind?((Expression)expression.getValue()).createNode():(DynamicNode)expression.getValue()).evaluate(dataSet);
               if(dynamicValue != null) {
                  ObjectValue value = ValueFactory.toValue(dynamicValue);
                  String key = (String)expression.getKey();
                  // Values are compared with equals. Example: if key "15" evaluates to the same
                  // value as last time, it is neither reapplied nor counted as a change. If every
                  // result on the first bind is null, the map stays empty and the next update is
                  // again treated as a first bind.
                  if(firstBind || !value.equals(this.currentValues.get(key))) {
                     this.currentValues.put(key, value);
                     this.applyValueExpression(key, value);
                     changed = true;
                  }
               }
            }

            if(changed) {
               this.notifyContentChanged();
            }

         }
      }
   }

   protected void notifyContentChanged() {
      this.content.onChanged();
   }

   public void addStateObserver(StateObserver obs) {
      if(obs != null) {
         this.stateManager.addObserver(obs);
      }
   }

   public List<EventHandler> getChildList() {
      return this.childList;
   }

   public T getContent() {
      return this.content;
   }

   public LayoutParams getAttributes() {
      return this.attributes;
   }

   public ViewExtras getExtras() {
      return this.extras;
   }

   public int getContentWidth() {
      return this.content.getWidth();
   }

   public int getContentHeight() {
      return this.content.getHeight();
   }

   public final Container getContainer() {
      return this.container;
   }

   public int getDisplayMode() {
      return this.displayMode;
   }

   public ParentLayout getParentLayout() {
      return this.parentLayout;
   }

   public final DynamicContext getContext() {
      return this.context;
   }

   public View getView() {
      return null;
   }

   public final int getVisibilityState() {
      return this.visibilityState;
   }

   // Visible rect shifted from window coordinates to screen coordinates.
   public Rect getVisibleRect() {
      View targetView = this.getView();
      if(targetView != null && targetView.isShown()) {
         Rect localVisibleRect = new Rect();
         // A view whose area is fully clipped yields null instead of an empty rect.
         if(!targetView.getGlobalVisibleRect(localVisibleRect)) {
            return null;
         } else {
            int[] screenLocation = new int[2];
            targetView.getLocationOnScreen(screenLocation);
            int[] appWindowLocation = new int[2];
            targetView.getLocationInWindow(appWindowLocation);
            // The difference between the screen and window positions is the window's offset on
            // screen. Example: with the window at y 75 on screen, a rect top of 10 becomes 85.
            int offsetX = screenLocation[0] - appWindowLocation[0];
            if(offsetX != 0) {
               localVisibleRect.right += offsetX;
               localVisibleRect.left += offsetX;
            }

            int offsetY = screenLocation[1] - appWindowLocation[1];
            if(offsetY != 0) {
               localVisibleRect.bottom += offsetY;
               localVisibleRect.top += offsetY;
            }

            return localVisibleRect;
         }
      } else {
         return null;
      }
   }

   /**
    * Checks only this view's own level, unlike computeVisibility, which also folds in the
    * containers.
    */
   public final boolean isVisible() {
      return this.visibilityState == 0;
   }

   public void onArrayChanged(Object[] arrayState) {
      if(this.stateManager.setGradient(arrayState)) {
         this.refreshView();
      }

   }

   @Override
   public void onDataUpdated(String data, JSONObject jsonObject) {
   }

   protected void onDrawContent(Canvas canvas) {
   }

   /**
    * Attribute code "20": border widths only invalidate the view and do not change its drawing
    * mode.
    */
   public void onIntArrayUpdated(int[] arrayState) {
      if(this.stateManager.setBorderWidths(arrayState)) {
         this.invalidateView();
      }

   }

   /**
    * When the bounds are unchanged, the content keeps its previous layout.
    */
   protected void layoutContent(boolean changed, int left, int top, int right, int bottom) {
      if(changed) {
         this.content.layout(left, top, right, bottom);
      }

   }

   /**
    * A view flagged to skip drawing would ignore the new style, so the flag is cleared before
    * invalidating.
    */
   private void refreshView() {
      View view = this.getView();
      if(view != null && view.willNotDraw()) {
         view.setWillNotDraw(false);
      }

      this.invalidateView();
   }

   public final void setViewAlpha(float alpha) {
      View view = this.getView();
      if(view != null) {
         view.setAlpha(alpha);
      }
   }

   public final void setContainer(Container container) {
      this.container = container;
   }

   public void setParentLayout(ParentLayout parentLayout) {
      this.parentLayout = parentLayout;
   }

   /**
    * Setting the host may be what completes the conditions in initChildLayout, so it is tried
    * right away.
    */
   public void setParentHost(ParentHost parent) {
      this.parentHost = parent;
      this.initChildLayout();
   }

   public final void resizeContent(int width, int height) {
      this.setContentSize(width, height);
   }

   protected void setContentSize(int width, int height) {
      this.content.setSize(width, height);
   }

   /**
    * The level is stored even without a view. Any value other than 1 or 2 makes the view visible.
    */
   public void setVisibilityState(int visibility) {
      this.visibilityState = visibility;
      View view = this.getView();
      if(view != null) {
         switch(this.visibilityState) {
         case 1:
            view.setVisibility(View.INVISIBLE);
            break;
         case 2:
            view.setVisibility(View.GONE);
            break;
         default:
            view.setVisibility(View.VISIBLE);
         }
      }

   }

   public void addStateListener(StateListener listener) {
      if(listener != null) {
         if(this.stateListeners == null) {
            this.stateListeners = new ArrayList();
         }

         this.stateListeners.add(listener);
      }
   }

   /**
    * Builds the item binder once, and only after loadHelpers has filled childItems. Calls made
    * before that, or repeated calls, have no effect.
    */
   public void bindItemListener(ChildListener listener) {
      if(listener != null && this.itemBinder == null && this.childItems != null && this.childItems.size() > 0) {
         this.itemBinder = new ItemBinder(this, listener);
         this.itemBinder.bind(this.childItems);
      }
   }

   public JSONArray getDataArray(NodeInfo binding) {
      if(binding == null) {
         return null;
      } else {
         // The array from the last data update takes precedence; otherwise the node's default data
         // is returned.
         ArrayValue value = this.dataBindings.get(binding);
         if(value != null) {
            JSONArray saved = value.getData();
            if(saved != null) {
               return saved;
            }
         }

         return binding.defaultData;
      }
   }

   private void invalidateView() {
      View view = this.getView();
      if(view != null) {
         view.invalidate();
      }

   }

   /**
    * Events replace the current handlers only when the template has some. A template without
    * events keeps the earlier handlers.
    */
   private void loadEvents(ComponentTemplate template) {
      EventInfo[] events = template.events;
      if(events != null) {
         if(this.childList.size() > 0) {
            this.childList.clear();
         }

         for(EventInfo event : events) {
            this.childList.add(new EventHandler(event));
         }

      }
   }

   /**
    * A null array keeps the existing list, which starts out empty.
    */
   private void loadHelpers(AnimInfo[] helpers) {
      if(helpers != null) {
         this.childItems = new ArrayList(helpers.length);

         for(AnimInfo animInfo : helpers) {
            ElementBinding binding = new ElementBinding(animInfo);
            this.childItems.add(binding);
         }

      }
   }

   /**
    * Same as the secondary-color callback in bindInitialValues, but it invalidates without
    * changing the drawing mode.
    */
   public void refreshForFlagB(int bitFlag) {
      if(this.stateManager.setSecondaryColor(bitFlag)) {
         this.invalidateView();
      }

   }

   /**
    * Stores the value as the primary color, with an invalidate only on change.
    */
   public void refreshForFlag(int bitFlag) {
      if(this.stateManager.setColor(bitFlag)) {
         this.invalidateView();
      }

   }

   /**
    * Stores the value as the radius; attribute code "18" arrives here with a resolved dimension.
    */
   public void refreshForFlagC(int bitFlag) {
      if(this.stateManager.setRadius(bitFlag)) {
         this.invalidateView();
      }

   }

   /**
    * Exposes the manager only through its StateObserver type.
    */
   public StateObserver getStateManager() {
      return this.stateManager;
   }

   public final void drawContent(Canvas canvas) {
      this.onDrawContent(canvas);
   }

   public final void onLayoutContent(boolean changed, int left, int top, int right, int bottom) {
      this.layoutContent(changed, left, top, right, bottom);
   }

   public final void setViewTranslation(Float x, Float y) {
      View view = this.getView();
      if(view != null) {
         if(x != null) {
            view.setTranslationX(x.floatValue());
         }

         if(y != null) {
            view.setTranslationY(y.floatValue());
         }

      }
   }

   /**
    * Listeners receive the previous and the new level, and the new one is then stored. With no
    * listeners registered, lastLevel is not updated, so a listener added later first sees -1 as
    * the old level.
    */
   public final void dispatchLevelChange(View v, int visibility) {
      if(this.stateListeners != null && this.stateListeners.size() > 0) {
         int newLevel = this.computeVisibility(visibility);
         if(newLevel != this.lastLevel) {
            Iterator iterator = this.stateListeners.iterator();

            while(iterator.hasNext()) {
               StateListener listener = (StateListener)iterator.next();
               listener.onLevelChanged(this, this.lastLevel, newLevel);
            }

            this.lastLevel = newLevel;
         }
      }
   }

   /**
    * Called with levels 0 to 2 from computeVisibility, and with -1 as the old level on the first
    * report.
    */
   public interface StateListener {
      void onLevelChanged(ComponentView view, int oldLevel, int newLevel);
   }

   /**
    * Builds a component for the given context.
    */
   public interface Factory {
      ComponentView create(DynamicContext context);
   }

   public interface ParentHost extends LayoutHost {
   }

   /**
    * Receives events from element bindings through the ItemBinder created in bindItemListener.
    */
   public interface ChildListener {
      void onChildEvent(ComponentView view, ElementBinding binding);
   }
}
