/*
 * Builds a configurable mouse controller for a viewer from properties. updatemenu reads numbered
 * keys, which can be scoped by a name prefix and by a modality suffix, and uses them to create
 * XpMouseController classes for each mode and Action classes for a grouped right-click popup with
 * nested submenus. setTarget attaches the controller to a component, finds its enclosing XPscreen,
 * rebuilds the menu and hands that screen to each PlasmaControl action. The left-button mode is
 * kept in step with the CvMouseControlManager singleton in both directions. A listener on the
 * screen's Cine property switches to an allowed mode while cine plays and restores the earlier
 * mode afterwards. Mouse events are filtered by button and modifiers, and button-3 events are
 * dropped while cine plays.
 */
package com.ge.med.cse.cvf.controls;

import com.ge.med.cse.cvf.commands.CommandControl;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvResourceBundle;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CvMouseController extends CvConfigurableMouseController {
    /**
     * Component the controller is attached to. updatemenu reads the modality from its FrameOwner
     * frame, and setLeftMouseButtonMode re-attaches the active implementation to it.
     */
    private JComponent target = null;
    /**
     * Top-level popup actions from the last menu build; setScreen gives the screen to each
     * PlasmaControl among them.
     */
    public List<Action> actonList = new ArrayList<Action>();
    public List<JMenuItem> menuItemList = new ArrayList<JMenuItem>();
    /**
     * Actions placed inside submenus, kept apart from actonList so that setScreen can reach them
     * as well.
     */
    public Vector<Action> subMenuActionList = new Vector<Action>();
    private XPscreen screen = null;
    private Logger logger = Logger.getLogger(this.getClass().getName());
    /**
     * Lower-cased modality appended to property keys, so a modality-specific key wins over the
     * plain one. For example, with no name prefix and modality "ct", the controller count is read
     * from "MouseMenu.Controller.countct" before falling back to "MouseMenu.Controller.count".
     */
    String modality = "";
    boolean propAdded = false;
    /**
     * Static, so the mode saved when cine starts is shared by all instances and restored by
     * whichever cine listener sees cine stop.
     */
    private static int prevMode = 0;
    /**
     * Static flag: once any instance registers its cineListener on a screen, no other instance
     * registers its own.
     */
    private static boolean cinePropAdded = false;

    /**
     * Source of every key this controller reads; the constructors fall back to
     * CvPropertiesManager's properties when none are given.
     */
    private Properties prop = null;

    /**
     * Modes installed during the last updatemenu pass, in install order; getSupportedModes reports
     * them.
     */
    private List<Integer> mouseControllerModes = new ArrayList<Integer>();

    /**
     * Name prefix helps to distinguish between two different 2DViewerMouseControllers
     */
    private String name_prefix = null;

    ///////////////////////////////////////////
    // property key constants
    private static final String mouseMenuControllerPrefix = "MouseMenu.Controller.";
    /**
     * Joined directly to the modality with no dot, unlike the menu count keys, which use
     * ".count.".
     */
    private static final String leftMouseBindingCountSuffix = "count";
    private static final String mouseModeSuffix = ".mode";
    private static final String mouseModeOverwriteSuffix = ".overwrite"; // Used to replace default attributes of mouse controllers
    private static final String mouseControllerNameSuffix = ".name";
    private static final String mouseControllerTooltipSuffix = ".tooltip";
    private static final String mouseControllerShortDescSuffix = ".shortdesc";
    private static final String mouseControllerIconSuffix = ".icon";
    private static final String mouseControllerSelectedIconSuffix = ".selectedicon";
    /**
     * Read as name prefix plus this suffix, without the MouseMenu.Controller. part, e.g.
     * "A.MouseMiddleButtonMode".
     */
    private static final String mouseMiddleButtonModeSuffix = "MouseMiddleButtonMode";
    private static final String mouseMenuPrefix = "MouseMenu.";

    public CvMouseController() {
        super();
        prop = CvPropertiesManager.getProperties();
    }

    public CvMouseController(Properties properties) {
        super();

        if (properties == null) {
            prop = CvPropertiesManager.getProperties();
        } else {
            prop = properties;
        }

    }

    /**
     * Sets default properties to be used by this mouse controller and a name prefix.
     * This prefix distinguishes this mouse controller from others and allows for
     * multiple inclusion of this mouse controller class in frameworks property files.
     * @param name 
     * @param properties 
     */
    public CvMouseController(String name, Properties properties) {
        super();

        if (properties == null) {
            prop = CvPropertiesManager.getProperties();
        } else {
            prop = properties;
        }
        // Only stored here; the controllers and menu are built later, when setTarget calls
        // updatemenu.
        this.name_prefix = name;

    }

    /**
     * Clears and refills the Properties object already held rather than replacing the reference,
     * so anything else holding that same object sees the new contents; the menu is not rebuilt
     * here.
     */
    public void setPropreties(Properties properties) {
        prop.clear();
        prop.putAll(properties);
    }

    /**
     * Sets unique name for mulitiple-object distingusihability
     * @param name 
     */
    public void setName(String name) {
        // The prefix changes every key updatemenu reads, so the menu is rebuilt at once, but only
        // when a target is attached.
        this.name_prefix = name;
        if (target != null) {
            updatemenu(null);
        }

    }

    /**
     * Runs in a fixed order: it installs the controllers, sets the left and middle button modes,
     * rebuilds the popup, then re-registers the mode listener. With a target whose frame is an
     * XpDicomObject, the modality comes from that frame; with any other frame it is taken from
     * mod; with no target it is left unchanged.
     */
    private void updatemenu(String mod) {
        if (target != null) {
            // Requires the target to implement Capable and to provide a FrameOwner capability.
            FrameOwner frCap = (FrameOwner) ((Capable) target).getCapable(FrameOwner.class.getName());
            if (frCap.getFrame() instanceof XpDicomObject) {
                XpDicomObject dicomObj = (XpDicomObject) frCap.getFrame();
                // The value of this element is taken as the modality; when it has no value, the
                // earlier modality is kept.
                XpDicomElement elem = new XpDicomElement(8, 96);
                dicomObj.getValue(elem);
                if (elem.value != null) {
                    this.modality = elem.value.toString().toLowerCase();
                }
            } else {
                this.modality = mod;
            }
        }
        int defaultSelectionMode = 0;
        // Example: name_prefix "A" gives "A.MouseMenu.Controller."; a null prefix gives
        // "MouseMenu.Controller.".
        String prefix = ((name_prefix != null) ? name_prefix + "." : "") + mouseMenuControllerPrefix;
        try {
            // Cleared first, so getSupportedModes reports only the modes installed in this pass.
            mouseControllerModes.clear();

            String p = prefix + leftMouseBindingCountSuffix + this.modality;
            // If neither the modality-specific count nor the plain count exists, no controllers
            // are installed.
            String mouseActionCountString = prop.getProperty(p, prop.getProperty(prefix + leftMouseBindingCountSuffix));
            if (mouseActionCountString != null) {
                int count = Integer.parseInt(mouseActionCountString);
                XpMouseController contoller = null;
                for (int i = 0; i < count; i++) {
                    String compName = prop.getProperty(prefix + String.valueOf(i));
                    // skip missing or empty entries
                    while ((compName == null || compName.isEmpty()) && hasEntryAfter(prefix, i)) {
                        i++;
                        count++;
                        compName = prop.getProperty(prefix + String.valueOf(i));
                    }
                    // Nothing non-empty remains at or after this index, so installation stops
                    // here.
                    if (compName == null || compName.isEmpty()) {
                        break;
                    }
                    Class compClsass = Class.forName(compName);
                    // Each entry names an XpMouseController class with a public no-argument
                    // constructor; it is installed under the number read from its .mode key.
                    contoller = (XpMouseController) compClsass.newInstance();
                    String modeString = prop.getProperty(prefix + String.valueOf(i) + mouseModeSuffix);
                    int mode = Integer.parseInt(modeString.trim());
                    String overwriteString = prop.getProperty(prefix + String.valueOf(i) + mouseModeOverwriteSuffix);
                    // Boolean.valueOf gives false for a missing key, so overwriting is opt-in per
                    // entry.
                    boolean isOverwrite = Boolean.valueOf(overwriteString);
                    // With overwrite, the .name key selects resource-bundle texts and icons keyed
                    // by prefix plus that name, and these replace the mode's attributes.
                    if (isOverwrite) {
                        String name = prop.getProperty(prefix + String.valueOf(i) + mouseControllerNameSuffix);
                        String tooltip = CvUtils.getResourceBundle().getString(prefix + name + mouseControllerTooltipSuffix);
                        putModeProperty(mode, "name_property", tooltip);
                        String shortDesc = CvUtils.getResourceBundle().getString(prefix + name + mouseControllerShortDescSuffix);
                        putModeProperty(mode, "short_description_property", shortDesc);
                        ImageIcon icon = (ImageIcon) CvUtils.getIcon(prefix + name + mouseControllerIconSuffix);
                        putModeProperty(mode, "icon_property", icon);
                        Icon selectedIcon = CvUtils.getIcon(prefix + name + mouseControllerSelectedIconSuffix);
                        putModeProperty(mode, "selected_icon_property", selectedIcon);
                        if (icon != null) {
                            // The hotspot is the icon's centre: a 32x32 icon gives point (16,16).
                            Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(icon.getImage(), new Point(icon.getIconWidth() / 2, icon.getIconHeight() / 2), name);
                            putModeProperty(mode, "cursor_property", cursor);
                        }
                    } else {
                        // Without overwrite, the defaults fill a mode only while it still has no
                        // name, so attributes set earlier are not undone. A mode that has no
                        // default name either gets a null name.
                        if (getModeProperty(mode, "name_property") == null && getMouseModeProperty(mode, "name_property") != null) {
                            putModeProperty(mode, "name_property", getMouseModeProperty(mode, "name_property"));
                            putModeProperty(mode, "short_description_property", getMouseModeProperty(mode, "short_description_property"));
                            putModeProperty(mode, "icon_property", getMouseModeProperty(mode, "icon_property"));
                            putModeProperty(mode, "selected_icon_property", getMouseModeProperty(mode, "selected_icon_property"));
                            putModeProperty(mode, "cursor_property", getMouseModeProperty(mode, "cursor_property"));
                        } else if (getModeProperty(mode, "name_property") == null) {
                            putModeProperty(mode, "name_property", getMouseModeProperty(mode, "name_property"));
                        }
                    }

                    // Negative modes are still installed but are not reported as supported.
                    setMouseControllerModes(mode); // use for right-click mode setting
                    installController(contoller, mode);

                }
            }

        } catch (Exception e) {
            // A failure ends the loop; controllers installed so far stay, and the mode setup below
            // still runs.
            logger.log(Level.WARNING, "Unable to install Mouse Controllers. " + e.getLocalizedMessage());
        }

        CvMouseControlManager mcManager = CvMouseControlManager.getInstance();
        // A mode already shared through CvMouseControlManager wins, so a new viewer starts in the
        // mode the others use. -1 means no mode is set yet, so the defaultMode property is applied
        // and then published.
        if (mcManager.getMouseMode() != -1) {
            setLeftMouseButtonMode(mcManager.getMouseMode());
        } else {
            defaultSelectionMode = Integer.parseInt(prop.getProperty(prefix + "defaultMode"));
            setLeftMouseButtonMode(defaultSelectionMode);
            mcManager.setMouseMode(defaultSelectionMode);
        }

        // Set middle button mode
        int middleBtnMode = 
            Integer.parseInt(prop.getProperty(((name_prefix != null) ? name_prefix + "." : "") + 
                                              mouseMiddleButtonModeSuffix));
        setMiddleButtonMode(middleBtnMode);

        // Create Other Mouse Menus
        String menuprefix = "";
        // Here an empty prefix counts as no prefix.
        if (name_prefix != null && (!name_prefix.equals(""))) {
            menuprefix = name_prefix + ".";
        }
        try {
            // Group count, e.g. "MouseMenu.group.count.ct" and then "MouseMenu.group.count". When
            // both are missing, the popup is left as it was.
            String mouseActionCountStirng = prop.getProperty(menuprefix + mouseMenuPrefix + "group.count." + this.modality,
                                                             prop.getProperty(menuprefix + mouseMenuPrefix + "group.count"));
            if (mouseActionCountStirng != null) {
                int groupCount = Integer.parseInt(mouseActionCountStirng);
                Action act = null;
                // The entries of an earlier build are taken off first, so a rebuild (for another
                // modality) replaces them.
                JPopupMenu popmenu = popup_;
                popmenu.removeAll();
                menuItemList.clear();
                actonList.clear();
                subMenuActionList.clear();
                popmenu.setName("CvMouseControllerPopupMenu");
                // Group i takes its entry count from "MouseMenu.i.count". Entry j is a plain
                // Action class at "MouseMenu.i.j", unless "MouseMenu.i.j.count" exists; then it is
                // a submenu labelled by "MouseMenu.i.j.label".
                for (int i = 0; i < groupCount; i++) {
                    List<Action> list = new ArrayList<Action>();
                    // A group with no count key makes parseInt throw, which ends the whole popup
                    // build through the catch below.
                    int count = Integer.parseInt(prop.getProperty(menuprefix + mouseMenuPrefix +
                                                                  String.valueOf(i) + ".count" + "." + this.modality,
                                                                  prop.getProperty(menuprefix + mouseMenuPrefix + String.valueOf(i) + ".count")));
                    // A separator goes before every non-empty group, the first one included.
                    if (count != 0) {
                        popmenu.addSeparator();
                    }

                    for (int j = 0; j < count; j++) {
                        String subCountStr = prop.getProperty(menuprefix + mouseMenuPrefix + String.valueOf(i) + "." + String.valueOf(j) + ".count." + this.modality,
                                                              prop.getProperty(menuprefix + mouseMenuPrefix + String.valueOf(i) + "." + String.valueOf(j) + ".count"));
                        if (subCountStr != null) {
                            int subCount = Integer.parseInt(subCountStr);
                            String templabel = prop.getProperty(menuprefix + mouseMenuPrefix + String.valueOf(i) + "." + String.valueOf(j) + ".label");
                            String label = templabel;
                            CvResourceBundle bundle = new CvResourceBundle();
                            try {
                                // Labels are looked up as resource keys; if the lookup fails, the
                                // raw property value is used as the label.
                                label = bundle.getString(templabel);

                            } catch (Exception e) {
                            }

                            JMenu menu = new JMenu(label);
                            for (int k = 0; k < subCount; k++) {
                                String subSubStr = prop.getProperty(menuprefix + mouseMenuPrefix + String.valueOf(i) + "." +
                                                                    String.valueOf(j) + "." + String.valueOf(k) + ".count" + "." + this.modality,
                                                                    prop.getProperty(menuprefix + mouseMenuPrefix + String.valueOf(i) + "." +
                                                                                     String.valueOf(j) + "." + String.valueOf(k) + ".count"));
                                // Item k becomes a nested submenu when it has its own count key;
                                // otherwise it is a single action.
                                if (subSubStr != null) {
                                    int subsubCount = Integer.parseInt(subSubStr);
                                    String tempsubMenuTitile = prop.getProperty(menuprefix + mouseMenuPrefix + String.valueOf(i) + "." +
                                                                                String.valueOf(j) + "." + String.valueOf(k) + ".label");
                                    label = tempsubMenuTitile;
                                    try {
                                        label = bundle.getString(tempsubMenuTitile);
                                    } catch (Exception e) {

                                    }
                                    JMenu subMenu = new JMenu(label);
                                    menu.add(subMenu);

                                    for (int l = 0; l < subsubCount; l++) {
                                        String classname = prop.getProperty(menuprefix + mouseMenuPrefix + String.valueOf(i) + "." +
                                                                            String.valueOf(j) + "." + String.valueOf(k) + "." +
                                                                            String.valueOf(l));
                                        Action subAct = (Action) Class.forName(classname).newInstance();
                                        String param = prop.getProperty(menuprefix + mouseMenuPrefix + String.valueOf(i) + "." +
                                                                        String.valueOf(j) + "." + String.valueOf(k) + "." +
                                                                        String.valueOf(l) + ".param");
                                        // menuItem gives the action its comma-separated parameters
                                        // and re-applies them each time the item is armed.
                                        subMenu.add(menuItem(subAct, param));
                                        subMenuActionList.add(subAct);
                                        popmenu.add(menu);

                                    }

                                } else {
                                    String classname = prop.getProperty(menuprefix + mouseMenuPrefix + String.valueOf(i) + "." + String.valueOf(j) + "." + String.valueOf(k));
                                    String param = prop.getProperty(menuprefix + mouseMenuPrefix + String.valueOf(i) + "." + String.valueOf(j) + "." + String.valueOf(k) + ".param");
                                    Action subAct = (Action) Class.forName(classname).newInstance();
                                    JMenuItem item = menuItem(subAct, param);
                                    menu.add(item);
                                    subMenuActionList.add(subAct);
                                    popmenu.add(menu);


                                }
                            }
                        } else {

                            String compName = prop.getProperty(menuprefix + mouseMenuPrefix + String.valueOf(i) + "." + String.valueOf(j));
                            Class compClsass = Class.forName(compName);
                            act = (Action) compClsass.newInstance();
                            // Plain actions are collected and added together by addActionGroup
                            // once the group's entries are read.
                            list.add(act);

                        }
                    }
                    // Plain actions of the group appear after its submenus, because each submenu
                    // was added to the popup as soon as it was built.
                    addActionGroup(list);
                    actonList.addAll(list);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.log(Level.WARNING, "Unable to install Mouse Actions. " + e.getLocalizedMessage());
        }
        // When EnableMouseModeSetting is missing or true, the listener is removed and added again,
        // so it stays registered exactly once.
        if (Boolean.valueOf(prop.getProperty("EnableMouseModeSetting", "true"))) {
            mcManager.removePropertyChangeListener(mouseModeChangeListener);
            mcManager.addPropertyChangeListener(mouseModeChangeListener);
        }
    }

    /**
     * The item of an action; a CommandControl given parameters gets them again each time its item
     * is armed (pointed at), as the action drops them once it has run.
     */
    private static JMenuItem menuItem(Action act, String param) {
        final JMenuItem item = new JMenuItem(act);
        if (act instanceof CommandControl && param != null) {
            final CommandControl ctrl = (CommandControl) act;
            // Example: "a,b" gives {"a", "b"}; the parts are not trimmed.
            final String[] params = param.split(",");
            ctrl.setParams(params);
            item.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if (item.isArmed())
                        ctrl.setParams(params);
                }
            });
        }
        return item;
    }

    /**
     * True if a non-empty numbered controller entry with an index above the given one exists.
     */
    private boolean hasEntryAfter(String prefix, int index) {
        // A key counts only when the text after the prefix is one to nine digits, so suffixed keys
        // such as ".mode" are ignored. For index 3, prefix + "5" counts but prefix + "5.mode" does
        // not.
        for (String key : prop.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                String rest = key.substring(prefix.length());
                if (rest.matches("\\d{1,9}") && Integer.parseInt(rest) > index && !prop.getProperty(key, "").isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Registered with CvMouseControlManager. The equality check skips resetting a mode that
     * already matches, so the mode is not published again.
     */
    private PropertyChangeListener mouseModeChangeListener = new PropertyChangeListener() {

        /**
         * Follows the mouse mode shared through CvMouseControlManager.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            int newMode = CvMouseControlManager.getInstance().getMouseMode();
            if (getLeftMouseButtonMode() != newMode) {
                setLeftMouseButtonMode(newMode);
            }
        }
    };
    /**
     * Each time the target gains an ancestor, the enclosing XPscreen is looked up again and passed
     * to setScreen.
     */
    private AncestorListener alistner = new AncestorListener() {

        public void ancestorAdded(AncestorEvent event) {
            Container ancestor = event.getComponent();

            setScreen((XPscreen) SwingUtilities.getAncestorOfClass(XPscreen.class, ancestor));
        }

        public void ancestorMoved(AncestorEvent event) {

        }

        public void ancestorRemoved(AncestorEvent event) {

        }
    };

    /**
     * Keeps the given screen when it is non-null, otherwise the current one, and falls back to the
     * target's enclosing XPscreen. The result is given to each PlasmaControl action in both action
     * lists.
     */
    private void setScreen(XPscreen scr) {
        if (scr != null && screen != scr) {
            screen = scr;
        }
        if (screen == null) {
            screen = (XPscreen) SwingUtilities.getAncestorOfClass(XPscreen.class, target);
        }
        if (screen != null) {
            for (int i = 0; i < actonList.size(); i++) {
                Action act = actonList.get(i);
                if (act instanceof PlasmaControl) {
                    ((PlasmaControl) act).setCapable(screen);
                }
            }
            int submenuActionCount = subMenuActionList.size();
            for (int i = 0; i < submenuActionCount; i++) {
                Action act = subMenuActionList.get(i);
                if (act instanceof PlasmaControl) {
                    ((PlasmaControl) act).setCapable(screen);
                }
            }
        }
        // Because the flag is static, only the first instance to find a screen registers its
        // cineListener.
        if (!cinePropAdded) {
            if (screen != null) {
                screen.addPropertyChangeListener("Cine", cineListener);
                cinePropAdded = true;
            }

        }
    }

    /**
     * Empty groups add nothing; each action becomes a popup item, and the item is recorded in
     * menuItemList.
     */
    @Override
    public void addActionGroup(List actions) {

        if (actions.size() == 0) {
            return;
        }
        Iterator iter = actions.listIterator();
        while (iter.hasNext()) {
            Action a = (Action) iter.next();
            menuItemList.add(popup_.add(a));
        }
    }

    /**
     * updatemenu and setScreen run while target still holds the previous component, so on the
     * first call the modality used is the stored one rather than one read from the frame.
     */
    @Override
    public void setTarget(JComponent vc) {
        screen = (XPscreen) SwingUtilities.getAncestorOfClass(XPscreen.class, vc);
        updatemenu(this.modality);
        setScreen(screen);
        CvMouseControlManager mcManager = CvMouseControlManager.getInstance();
        // The listener is added back only when the new target is non-null, so a null target leaves
        // it unregistered.
        mcManager.removePropertyChangeListener(mouseModeChangeListener);


        if (target != null) {
            // The ancestor listener is detached from the old component so only the current target
            // reports screen changes.
            target.removeAncestorListener(alistner);

        }
        target = vc;
        super.setTarget(vc);
        if (target != null) {
            vc.addAncestorListener(alistner);
            mcManager.addPropertyChangeListener(mouseModeChangeListener);
            // The new target picks up the mode other viewers already share.
            if (mcManager.getMouseMode() != -1) {
                setLeftMouseButtonMode(mcManager.getMouseMode());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLeftMouseButtonMode(int mode) {
        // Does nothing until impl_ exists. impl_ is detached from the target while the superclass
        // switches modes and re-attached afterwards; the mode is then published to the manager so
        // other controllers follow.
        if (impl_ != null) {
            impl_.setTarget(null);
            super.setLeftMouseButtonMode(mode);
            impl_.setTarget(target);
            CvMouseControlManager.getInstance().setMouseMode(mode);


        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Handles only a press with exactly one of the first three buttons held and no other
        // button or modifier key; a press with Shift held, for example, is ignored.
        if (e.getModifiersEx() == MouseEvent.BUTTON1_DOWN_MASK || e.getModifiersEx() == MouseEvent.BUTTON2_DOWN_MASK || e.getModifiersEx() == MouseEvent.BUTTON3_DOWN_MASK) {
            if (!isMouseMenuShown(e)) {
                return;
            }
            //force modality to change if criteria is met
            if (target instanceof Capable) {
                // A changed modality rebuilds the menu before the event reaches the superclass, so
                // the popup matches the current image.
                String currentModality = CvUtils.getCurrentModality((com.ge.med.idc.Capable) target);
                if (currentModality != null) {
                    if (!currentModality.equalsIgnoreCase(this.modality)) {
                        updatemenu(currentModality);
                        setScreen(screen);

                        // Assigned after updatemenu, replacing any modality it read from the
                        // frame.
                        this.modality = currentModality;
                    }
                }

            }
            super.mousePressed(e);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // A click passes only when no modifier key or button is reported held and the clicked
        // button is one of the first three.
        if (e.getModifiersEx() == 0 && (e.getButton() == MouseEvent.BUTTON1 || e.getButton() == MouseEvent.BUTTON2 || e.getButton() == MouseEvent.BUTTON3)) {
            if (!isMouseMenuShown(e)) {
                return;
            }
            super.mouseClicked(e);
        }
    }


    @Override
    public void mouseReleased(MouseEvent e) {
        // Releases are not filtered by button, only by the cine check.
        if (!isMouseMenuShown(e)) {
            return;
        }
        super.mouseReleased(e);
    }

    /**
     * When cine starts, the shared mode is saved; if it is not in MouseModesEnabledDuringCineOn,
     * the mode switches to DefaultMouseModeDuringCineOn, or 3 when that is missing. When cine
     * stops, the saved mode is restored. Example: list "3,5" and mode 1 switch to 3, then back to
     * 1.
     */
    PropertyChangeListener cineListener = new PropertyChangeListener() {
        /**
         * Cine prop change is done here.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equalsIgnoreCase("Cine")) {
                CvMouseControlManager manager = CvMouseControlManager.getInstance();
                // The event's new value must be a Boolean.
                boolean isCineOn = (Boolean) evt.getNewValue();
                // Without this list, cine changes leave the mode alone.
                String modesOnCine = prop.getProperty("MouseModesEnabledDuringCineOn");
                if (modesOnCine == null) {
                    return;
                }
                String[] modesOnDuringCine = modesOnCine.split(",");
                ArrayList<Integer> modesOnDrngCine = new ArrayList<Integer>();
                for (int i = 0; i < modesOnDuringCine.length; i++) {
                    modesOnDrngCine.add(Integer.valueOf(modesOnDuringCine[i].trim()));
                }
                if (modesOnDrngCine.size() > 0) {
                    if (isCineOn) {
                        prevMode = manager.getMouseMode();
                        if (!modesOnDrngCine.contains(prevMode)) {
                            setLeftMouseButtonMode(Integer.parseInt(prop.getProperty("DefaultMouseModeDuringCineOn", "3")));
                        }
                    } else {
                        setLeftMouseButtonMode(prevMode);
                    }
                }
            }
        }
    };

    private void setMouseControllerModes(int mode) {
        if (mode >= 0) {
            mouseControllerModes.add(mode);
        }
    }

    @Override
    public int[] getSupportedModes() {

        // Copies the modes of the last build into an int array, in install order; the array is
        // empty when none were installed.
        int[] res = new int[mouseControllerModes.size()];
        if (res.length > 0) {
            int i = 0;
            for (Iterator iterator = mouseControllerModes.iterator(); iterator.hasNext();) {
                Integer type = (Integer) iterator.next();
                res[i++] = type;
            }
        }
        return res;
    }

    /**
     * Blocks only button-3 events while cine plays on the screen; with no screen, every event
     * passes.
     */
    private boolean isMouseMenuShown(MouseEvent e) {
        if (screen != null) {
            if (CvUtils.isCinePlaying(screen) && e.getButton() == MouseEvent.BUTTON3) {
                // don't show right-click mouse menu if cine is on
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
