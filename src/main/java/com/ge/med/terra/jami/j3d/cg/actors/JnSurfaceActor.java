package com.ge.med.terra.jami.j3d.cg.actors;

import com.ge.med.idc.LinearTransformable;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnTupleArrayFloat;
import com.ge.med.jnu.JnTupleArrayInt;
import com.ge.med.jnu.surface.JnSurface;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.j3d.cg.Graphics3D;
import com.ge.med.terra.jami.j3d.cg.T3DBaseActor;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.logging.Level;

/**
 * Render an unstructured triangular surface.
 */
public class JnSurfaceActor extends T3DBaseActor implements LinearTransformable {
    /**
     * Render style property name. Type: String
     */
    public static final String RENDER_STYLE_SURFACE_PROPERTY = "renderStyleSureface";

    /**
     * Lighting enabled property name. Type: Boolean
     */
    public static final String LIGHTING_ENABLED_PROPERTY = "lightingEnabled";

    /**
     * Property for specifying material ambient color property. Type: Color
     */
    public static final String MATERIAL_AMBIENT_COLOR_PROPERTY = "materialAmbientColor";

    /**
     * Property for specifying material specular color. Type: Color
     */
    public static final String MATERIAL_SPECULAR_COLOR_PROPERTY = "materialSpecularColor";

    /**
     * Property for specifying material emission color. Type: Color
     */
    public static final String MATERIAL_EMISSION_COLOR_PROPERTY = "materialEmissionColor";

    /**
     * Property for specifying diffuse light color. Type: Color
     */
    public static final String DIFFUSE_LIGHT_COLOR_PROPERTY = "diffuseLightColor";

    /**
     * Property for specifying material shininess. Type: Float
     */
    public static final String MATERIAL_SHININESS_PROPERTY = "MaterialShininess";

    /**
     * Smoothed filled surface render style.
     */
    public static final String RENDER_STYLE_SURFACE_SMOOTH = "RENDER_STYLE_SURFACE_SMOOTH";

    /**
     * Flat filled surface render style.
     */
    public static final String RENDER_STYLE_SURFACE_FLAT = "RENDER_STYLE_SURFACE_FLAT";

    /**
     * Render as a wire.
     */
    public static final String RENDER_STYLE_WIRE = "RENDER_STYLE_WIRE";

    /**
     * Render as a scatter point cloud.
     */
    public static final String RENDER_STYLE_POINTS = "RENDER_STYLE_POINTS";

    /**
     * Draw normals at vertex.
     */
    public static final String RENDER_STYLE_NORMALS = "RENDER_STYLE_NORMALS";

    /**
     * Supported render styles.
     */
    protected String[] supportedRenderStyles = {RENDER_STYLE_SURFACE_SMOOTH, RENDER_STYLE_SURFACE_FLAT,
            RENDER_STYLE_WIRE, RENDER_STYLE_POINTS, RENDER_STYLE_NORMALS};

    /**
     * Rendering style.
     */
    protected String renderStyle = RENDER_STYLE_SURFACE_SMOOTH;

    /**
     * The JnSurface object.
     */
    protected JnSurface surface = null;

    /**
     * Display list id of the surface.
     */
    protected int displayList = -1;

    /**
     * Color of the surface.
     */
    protected float[] color = {0.9f, 0.1f, 0.1f, 1.0f};

    /**
     * Lighting enabled flag.
     */
    protected boolean lightingEnabled = true;

    /**
     * Light both sides flag.
     */
    protected boolean lightBothSides = false;

    /**
     * Point size of rendered surface.
     */
    protected float pointSize = 1.0f;

    /**
     * Line width of rendered surface.
     */
    protected float lineWidth = 1.0f;

    /**
     * Specifies the scale factor to modify the length of the normals when drawn.
     */
    protected float normalScale = 1.0f;

    /**
     * Specifies the surface's current linear transform matrix
     */
    protected JnMatrix4d transformMatrix = new JnMatrix4d();

    /**
     * GL compatable linear transform matrix
     */
    protected double[] transformMatrixGL = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    /**
     * Slice to use for clipping
     */
    protected XpSlice clipSlice = null;

    /**
     * Property change support for monitoring a variety of changes within surface.
     */
    protected PropertyChangeSupport pcs;

    /**
     * Create a surface render actor.
     *
     * @param surface JnSurface to render.
     */
    public JnSurfaceActor(JnSurface surface) {
        // The property change support is created first because every setter that fires an event
        // dereferences pcs.
        pcs = new PropertyChangeSupport(this);
        // The matrix starts as identity so that getLinearTransform agrees with the identity values
        // transformMatrixGL is initialized with.
        transformMatrix.setIdentity();
        // The surface is not checked for null here; paintGeometry dereferences it, so a null
        // surface fails at the first paint.
        this.surface = surface;
    }

    /**
     * Get surface object.
     *
     * @return surface object.
     */
    public JnSurface getSurface() {
        return surface;
    }

    /**
     * Set color of the surface.
     *
     * @param red   red value.
     * @param green green value.
     * @param blue  blue value.
     */
    public void setColor(float red, float green, float blue) {
        setColor(red, green, blue, 1.0f);
    }

    /**
     * Set color of the surface.
     *
     * @param red   red value.
     * @param green green value.
     * @param blue  blue value.
     * @param alpha alpha value.
     */
    public void setColor(float red, float green, float blue, float alpha) {
        // The existing array is overwritten in place and, unlike the material color setters, no
        // property change event is fired.
        color[0] = red;
        color[1] = green;
        color[2] = blue;
        color[3] = alpha;
    }

    /**
     * Lighting enabled flag.
     *
     * @return true if lighting is enabled.
     */
    public boolean isLightingEnabled() {
        return lightingEnabled;
    }

    /**
     * Set lighting enabled flag Fires a property change event for LIGHTING_ENABLED_PROPERTY.
     *
     * @param enabled true enable lighting, false disable lighting.
     */
    public void setLightingEnabled(boolean enabled) {
        boolean oldValue = lightingEnabled;
        lightingEnabled = enabled;
        // PropertyChangeSupport fires nothing when the old and new values are equal, so setting
        // the same flag twice notifies no one.
        pcs.firePropertyChange(LIGHTING_ENABLED_PROPERTY, oldValue, lightingEnabled);
    }

    /**
     * Light both sides flag.
     *
     * @return true if light both side is on.
     */
    public boolean isLightBothSide() {
        return lightBothSides;
    }

    /**
     * Enable light on both sides of the surface.
     *
     * @param enabled true to light both side.
     */
    public void setLightBothSides(boolean enabled) {
        // No property change event is fired for this flag.
        lightBothSides = enabled;
    }

    /**
     * See com.ge.med.idc.LinearTransformable<br>
     *
     * @param transformArray a non-NULL specifying the
     *                       transform to be applied. If NULL, the identity matrix is
     *                       assumed.
     */
    public void setLinearTransform(double[] transformArray) {
        // A null transform is treated as the identity matrix.
        if (transformArray == null) {
            transformArray = new double[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        }
        // Only when the matrix differs from the incoming array is the GL copy rebuilt and the
        // event fired.
        if (!transformMatrix.equals(transformArray)) {
            transformMatrix.set(transformArray);
            // transformMatrixGL is written in column-major order: element mRC goes to index 4*C+R,
            // so m03 lands at index 12 and m30 at index 3.
            transformMatrixGL[0] = transformMatrix.m00;
            transformMatrixGL[1] = transformMatrix.m10;
            transformMatrixGL[2] = transformMatrix.m20;
            transformMatrixGL[3] = transformMatrix.m30;
            transformMatrixGL[4] = transformMatrix.m01;
            transformMatrixGL[5] = transformMatrix.m11;
            transformMatrixGL[6] = transformMatrix.m21;
            transformMatrixGL[7] = transformMatrix.m31;
            transformMatrixGL[8] = transformMatrix.m02;
            transformMatrixGL[9] = transformMatrix.m12;
            transformMatrixGL[10] = transformMatrix.m22;
            transformMatrixGL[11] = transformMatrix.m32;
            transformMatrixGL[12] = transformMatrix.m03;
            transformMatrixGL[13] = transformMatrix.m13;
            transformMatrixGL[14] = transformMatrix.m23;
            transformMatrixGL[15] = transformMatrix.m33;

            // The old value is null, so PropertyChangeSupport always fires here. The new value is
            // the caller's own array, or the identity array created above.
            pcs.firePropertyChange("LINEAR_TRANSFORM_PROPERTY", null, transformArray);
        }
    }

    /**
     * See com.ge.med.idc.LinearTransformable<br>
     *
     * @param returnTransform a double[16] to return the
     *                        transform; if NULL, a new array will be allocated and returned.
     */
    public double[] getLinearTransform(double[] returnTransform) {
        // A caller-supplied array must hold at least 16 elements.
        if (returnTransform == null) {
            returnTransform = new double[16];
        }
        transformMatrix.get(returnTransform);
        return returnTransform;
    }

    /**
     * Get the surface rendering point size. If the surface is not rendered using
     * the point style, this parameter is ignored.
     *
     * @return surface point size
     */
    public float getPointSize() {
        return pointSize;
    }

    /**
     * Set the surface rendering point size. If the surface is not rendered using
     * the point style, this parameter is ignored.
     *
     * @param pointSize point size. Must be greater than 0.0f;
     */
    public void setPointSize(float pointSize) {
        // A zero or negative size is not rejected; it is replaced by 1.0 and a warning is logged.
        if (pointSize <= 0.0f) {
            String msg = "Invalid point size (" + pointSize + ")." +
                    "Point size must be greater than zero. Setting point size to 1.0";
            XpLog.logger().log(Level.WARNING, msg);
            this.pointSize = 1.0f;
        } else {
            this.pointSize = pointSize;
        }
    }

    /**
     * Get the surface rendering line width. If the surface is not rendered using
     * the line style, this parameter is ignored.
     *
     * @return surface line width
     */
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Set the surface rendering line width. If the surface is not rendered using
     * the line style, this parameter is ignored.
     *
     * @param lineWidth line width size. Must be greater than 0.0f;
     */
    public void setLineWidth(float lineWidth) {

        // A zero or negative width is not rejected; it is replaced by 1.0 and a warning is logged.
        if (lineWidth <= 0.0f) {
            String msg = "Invalid line width (" + lineWidth + ")." +
                    "Line width must be greater than zero. Setting line width to 1.0";
            XpLog.logger().log(Level.WARNING, msg);
            this.lineWidth = 1.0f;
        } else {
            this.lineWidth = lineWidth;
        }
    }

    /**
     * Set slice used for clipping.
     *
     * @param slice to use to clip triangles. May be null.
     */
    public void setClipSlice(XpSlice slice) {
        this.clipSlice = slice;
    }

    /**
     * Get slice used for clipping.
     *
     * @return slice used to clip triangles, or null.
     */
    public XpSlice getClipSlice() {
        return clipSlice;
    }

    //---------------- Implementation of Actor ----------------

    /**
     * Paint the surface geometry. Nothing is drawn if the surface has no points.
     */
    @Override
    public void paintGeometry(Graphics3D g) {

        // Only the points are checked here; missing triangle or strip data is handled, if at all,
        // by the draw methods.
        if (surface.getPoints() == null) {
            XpLog.logger().log(Level.WARNING, "No points found on JnSurface render");
            return;
        }

        // setupGL must run before drawing and postGL after it, so that subclass overrides can set
        // state and then restore it. Both hooks are empty in this class.
        setupGL(g);
        drawGeometry(g);
        postGL(g);
    }

    /**
     * This actor does not require reconstruction of data.
     */
    public void refreshContents() {
    }

    /**
     * Diffuse Light Color
     */
    float diffuseLightColor[] = {0.8f, 0.8f, 0.8f, 1.0f};

    /**
     * Set Diffuse Light Color
     */
    public void setDiffuseLightColor(float red, float green, float blue) {
        setDiffuseLightColor(red, green, blue, 1.0f);
    }

    public void setDiffuseLightColor(float red, float green, float blue, float alpha) {
        // The old color is captured before the array is overwritten. The Color constructor throws
        // IllegalArgumentException for components outside 0.0 to 1.0; for the new color that
        // happens after the array has already been updated.
        Color oldValue = new Color(diffuseLightColor[0], diffuseLightColor[1], diffuseLightColor[2], diffuseLightColor[3]);
        diffuseLightColor[0] = red;
        diffuseLightColor[1] = green;
        diffuseLightColor[2] = blue;
        diffuseLightColor[3] = alpha;
        pcs.firePropertyChange(DIFFUSE_LIGHT_COLOR_PROPERTY, oldValue, new Color(red, green, blue, alpha));
    }

    /**
     * Get Diffuse Light Color
     *
     * @return Diffuse light color
     */
    public float[] getDiffuseLightColor() {
        // The live array is returned, so writes by the caller change the rendered color without
        // firing an event.
        return diffuseLightColor;
    }


    /**
     * Material specular color.
     */
    private float matSpecularColor[] = {0.0f, 0.0f, 0.0f, 1.0f};

    /**
     * Set material specular color.
     *
     * @param red   The red color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param green The green color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param blue  The blue color component, expressed as a float in the range
     *              0.0 to 1.0.
     */
    public void setMaterialSpecularColor(float red, float green, float blue) {
        setMaterialSpecularColor(red, green, blue, 1.0f);
    }

    /**
     * Set material specular color.
     *
     * @param red   The red color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param green The green color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param blue  The blue color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param alpha Alpha value
     */
    public void setMaterialSpecularColor(float red, float green, float blue, float alpha) {
        // The old color is captured before the in-place overwrite. An out-of-range component makes
        // the Color constructor throw after the array has been updated.
        Color oldValue = new Color(matSpecularColor[0], matSpecularColor[1], matSpecularColor[2], matSpecularColor[3]);
        matSpecularColor[0] = red;
        matSpecularColor[1] = green;
        matSpecularColor[2] = blue;
        matSpecularColor[3] = alpha;
        pcs.firePropertyChange(MATERIAL_SPECULAR_COLOR_PROPERTY, oldValue, new Color(red, green, blue, alpha));
    }

    /**
     * Get material specular color.
     *
     * @return specular color.
     */
    public float[] getMaterialSpecularColor() {
        // The live array is returned, so writes by the caller bypass the property change event.
        return matSpecularColor;
    }

    /**
     * Material ambient
     */
    private float matAmbientColor[] = {0.0f, 0.0f, 0.0f, 1.0f};

    /**
     * Set material ambient color.
     *
     * @param red   The red color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param green The green color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param blue  The blue color component, expressed as a float in the range
     *              0.0 to 1.0.
     */
    public void setMaterialAmbientColor(float red, float green, float blue) {
        setMaterialAmbientColor(red, green, blue, 1.0f);
    }

    /**
     * Set material ambient color.
     *
     * @param red   The red color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param green The green color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param blue  The blue color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param alpha Alpha value
     */
    public void setMaterialAmbientColor(float red, float green, float blue, float alpha) {
        // The old color is captured before the in-place overwrite. An out-of-range component makes
        // the Color constructor throw after the array has been updated.
        Color oldValue = new Color(matAmbientColor[0], matAmbientColor[1], matAmbientColor[2], matAmbientColor[3]);
        matAmbientColor[0] = red;
        matAmbientColor[1] = green;
        matAmbientColor[2] = blue;
        matAmbientColor[3] = alpha;
        pcs.firePropertyChange(MATERIAL_AMBIENT_COLOR_PROPERTY, oldValue, new Color(red, green, blue, alpha));
    }

    /**
     * Get material ambient color.
     *
     * @return material ambient color.
     */
    public float[] getMaterialAmbientColor() {
        // The live array is returned, so writes by the caller bypass the property change event.
        return matAmbientColor;
    }

    /**
     * Material emission
     */
    private float matEmissionColor[] = {0.0f, 0.0f, 0.0f, 1.0f};

    /**
     * Set material emission color.
     *
     * @param red   The red color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param green The green color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param blue  The blue color component, expressed as a float in the range
     *              0.0 to 1.0.
     */
    public void setMaterialEmissionColor(float red, float green, float blue) {
        setMaterialEmissionColor(red, green, blue, 1.0f);
    }

    /**
     * Set material emission color.
     *
     * @param red   The red color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param green The green color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param blue  The blue color component, expressed as a float in the range
     *              0.0 to 1.0.
     * @param alpha Alpha value
     */
    public void setMaterialEmissionColor(float red, float green, float blue, float alpha) {
        // The old color is captured before the in-place overwrite. An out-of-range component makes
        // the Color constructor throw after the array has been updated.
        Color oldValue = new Color(matEmissionColor[0], matEmissionColor[1], matEmissionColor[2], matEmissionColor[3]);
        matEmissionColor[0] = red;
        matEmissionColor[1] = green;
        matEmissionColor[2] = blue;
        matEmissionColor[3] = alpha;
        pcs.firePropertyChange(MATERIAL_EMISSION_COLOR_PROPERTY, oldValue, new Color(red, green, blue, alpha));
    }

    /**
     * Get material emission color.
     *
     * @return material emission color.
     */
    public float[] getMaterialEmissionColor() {
        // The live array is returned, so writes by the caller bypass the property change event.
        return matEmissionColor;
    }


    /**
     * Material shininess
     */
    private float matShininess = 0.0f;

    /**
     * Set material shininess.
     *
     * @param shininess shininess.
     */
    public void setMaterialShininess(float shininess) {
        float oldValue = matShininess;
        this.matShininess = shininess;
        // The values are boxed to Float; setting an equal shininess fires no event.
        pcs.firePropertyChange(MATERIAL_SHININESS_PROPERTY, oldValue, matShininess);

    }

    /**
     * Get material shininess.
     *
     * @return material shininess.
     */
    public float getMaterialShininess() {
        return matShininess;
    }


    /**
     * Setup Graphics3D
     */
    protected void setupGL(Graphics3D g) {

    }

    /**
     * Clear up and restore Graphics3D state
     */
    protected void postGL(Graphics3D g) {

    }

    /**
     * The geometry drawn follows renderStyle; other styles draw triangle strips. Each paint prints the strip
     * count to stderr and the elapsed time in seconds to stdout; 250 ms prints 0.25.
     */
    protected void drawGeometry(Graphics3D g) {
        long t0 = System.currentTimeMillis();
        if (RENDER_STYLE_POINTS.equals(renderStyle)) {
            drawPoints(g);
        } else if (RENDER_STYLE_NORMALS.equals(renderStyle)) {
            drawNormals(g);
        } else if (RENDER_STYLE_SURFACE_FLAT.equals(renderStyle)) {
            drawTriangles(g);
        } else {
            drawTriangleStrips(g);
        }
        System.err.println(">>>> NumStrips = " + surface.getTriangleStrips().getNumStrips());
        long t1 = System.currentTimeMillis();
        System.out.println("render time = " + (t1 - t0) / 1000.0f);
    }

    /**
     * Draw point normals
     */
    protected void drawNormals(Graphics3D g) {

        // The point data is read as consecutive x, y, z floats, three per point.
        JnTupleArrayFloat points = surface.getPoints();
        float[] pointData = points.getData();
        int pointIndex = 0;
        int numPoints = points.getNumTuples();

        JnTupleArrayFloat pointNormals = surface.getPointNormals();
        if (pointNormals == null) {
            XpLog.logger().log(Level.WARNING, "No point normals found on JnSurface render");
            return;
        }
        // The normals are read with the same three-float stride as the points, so there must be
        // one normal per point.
        float[] pointNormData = pointNormals.getData();

        // lines
        g.beginDrawSession(10001);
        // Each point emits a line pair: the point itself and point + normal * normalScale. For
        // example, point (1,2,3) with normal (0,0,1) and scale 2 ends at (1,2,5).
        for (int i = 0; i < numPoints; i++) {

            g.vertex(pointData, pointIndex);
            g.vertex(pointData[pointIndex] + (pointNormData[pointIndex] * normalScale),
                    pointData[pointIndex + 1] + (pointNormData[pointIndex + 1] * normalScale),
                    pointData[pointIndex + 2] + (pointNormData[pointIndex + 2] * normalScale));
            pointIndex += 3;
        }
        g.endDrawSession();
    }

    /**
     * Draw triangle without point normals
     */
    protected void drawTriangles(Graphics3D g) {

        JnTupleArrayFloat points = surface.getPoints();
        float[] pointData = points.getData();
        int pointIndex;

        JnTupleArrayInt triangles = surface.getTriangles();
        if (triangles == null) {
            XpLog.logger().log(Level.WARNING, "No triangles found on JnSurface render");
            return;
        }

        int[] triangleData = triangles.getData();
        // triangleData holds three point indices per triangle, and triangleIndex advances by three
        // per loop.
        int numTriangles = triangles.getNumTuples();
        int triangleIndex = 0;
        // triangles
        g.beginDrawSession(10003);
        for (int i = 0; i < numTriangles; i++) {

            // A point index is multiplied by 3 to reach its x float; point 4 starts at float
            // offset 12.
            pointIndex = 3 * triangleData[triangleIndex++];
            g.vertex(pointData, pointIndex);

            pointIndex = 3 * triangleData[triangleIndex++];
            g.vertex(pointData, pointIndex);

            pointIndex = 3 * triangleData[triangleIndex++];
            g.vertex(pointData, pointIndex);

        }
        g.endDrawSession();
    }

    /**
     * Draw triangle with point normals
     */
    protected void drawTrianglesWithNormals(Graphics3D g) {

        JnTupleArrayFloat points = surface.getPoints();
        float[] pointData = points.getData();
        int pointIndex;

        JnTupleArrayFloat pointNormals = surface.getPointNormals();
        // The method returns without drawing if either the normals or the triangles are missing.
        if (pointNormals == null) {
            XpLog.logger().log(Level.WARNING, "No point normals found on JnSurface render");
            return;
        }

        JnTupleArrayInt triangles = surface.getTriangles();
        if (triangles == null) {
            XpLog.logger().log(Level.WARNING, "No triangles found on JnSurface render");
            return;
        }

        int[] triangleData = triangles.getData();
        int numTriangles = triangles.getNumTuples();
        int triangleIndex = 0;
        // triangles
        g.beginDrawSession(10003);
        for (int i = 0; i < numTriangles; i++) {

            // A point index is multiplied by 3 to reach its x float in pointData.
            pointIndex = 3 * triangleData[triangleIndex++];
            g.vertex(pointData, pointIndex);

            pointIndex = 3 * triangleData[triangleIndex++];
            g.vertex(pointData, pointIndex);

            pointIndex = 3 * triangleData[triangleIndex++];
            g.vertex(pointData, pointIndex);
        }
        g.endDrawSession();
    }

    /**
     * Draw triangle strips
     */
    protected void drawTriangleStrips(Graphics3D g) {

        JnTupleArrayFloat points = surface.getPoints();
        float[] pointData = points.getData();
        int pointIndex;

        // The strip data is a flat sequence where each strip is a count followed by that many
        // point indices. For example, [3, 0,1,2, 4, 2,1,3,5] is two strips of 3 and 4 points.
        int[] stripData = surface.getTriangleStripsData();
        int numStrips = surface.getNumTriangleStrips();
        int stripIndex = 0;
        int numPointsInStrip;

        // stripIndex walks the whole array, so numStrips must match the number of count entries or
        // the walk runs past the data.
        for (int i = 0; i < numStrips; i++) {
            numPointsInStrip = stripData[stripIndex++];
            // triangle strip
            g.beginDrawSession(10007);
            for (int j = 0; j < numPointsInStrip; j++) {

                pointIndex = 3 * stripData[stripIndex++];
                g.vertex(pointData, pointIndex);
            }
            g.endDrawSession();
        }
    }

    /**
     * Draw points
     */
    protected void drawPoints(Graphics3D g) {

        JnTupleArrayFloat points = surface.getPoints();
        float[] pointData = points.getData();
        int pointIndex = 0;
        int numPoints = points.getNumTuples();

        // points
        g.beginDrawSession(10000);
        // Points are emitted in stored order, three floats apart.
        for (int i = 0; i < numPoints; i++) {

            g.vertex(pointData, pointIndex);
            pointIndex += 3;
        }
        g.endDrawSession();
    }

    /**
     * Get render style.
     *
     * @return rendering style.
     */
    public String getRenderStyle() {
        return renderStyle;
    }

    /**
     * Get supported render styles.
     *
     * @return supported render styles.
     */
    public String[] getSupportedRenderStyles() {
        return supportedRenderStyles;
    }

    /**
     * Set render style.
     */
    public void setRenderStyle(String style) {
        // A style not in supportedRenderStyles, including null, is silently ignored and
        // renderStyle keeps its value.
        for (int i = 0; i < supportedRenderStyles.length; i++) {
            if (supportedRenderStyles[i].equals(style)) {
                String oldValue = renderStyle;
                renderStyle = style;
                // An event is delivered only if the style actually changed.
                pcs.firePropertyChange(RENDER_STYLE_SURFACE_PROPERTY, oldValue, style);
                break;
            }
        }
    }

    /**
     * When modifying surface's actor parameters, register listener to notify corresponding
     * customizer.
     * Add a PropertyChangeListener to the listener list.
     * The listener is registered for all properties.
     *
     * @param l The listener to register.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    /**
     * When modifying surface's actor parameters, register listener to notify corresponding
     * customizer.
     * Add a PropertyChangeListener for a specific property. The listener will be
     * invoked only when a call on firePropertyChange
     * names that specific property. If listener is  null,
     * no exception is thrown and no action is taken.
     *
     * @param prop The name of the property to listen on.
     * @param l    The PropertyChangeListener to be added
     */
    @Override
    public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
        pcs.addPropertyChangeListener(prop, l);
    }

    /**
     * Remove a PropertyChangeListener from the listener list. If listener is
     * null, no exception is thrown and no action is taken.
     *
     * @param l The PropertyChangeListener to be removed.
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    /**
     * Remove a PropertyChangeListener for a specific property. If listener is
     * null, no exception is thrown and no action is taken.
     *
     * @param s The name of the property that was listened on.
     * @param l The PropertyChangeListener to be removed
     */
    @Override
    public void removePropertyChangeListener(String s, PropertyChangeListener l) {
        pcs.removePropertyChangeListener(s, l);
    }

    /**
     * Specifies the scale factor to modify the length of the normals when
     * drawn.
     *
     * @param normalScale scale Factor.
     */
    public void setNormalScale(float normalScale) {
        this.normalScale = normalScale;
    }

    /**
     * get the currently set normal scale.
     *
     * @return normal scale.
     */
    public float getNormalScale() {
        return this.normalScale;
    }

    /**
     * Finalize method.
     * @throws java.lang.Throwable exception.
     */
    @Override
    protected void finalize() throws Throwable {
    }
}
