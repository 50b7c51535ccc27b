/*
 * Shows a photo zoomed onto the first detected face and paints makeup over it: a translucent lip
 * fill with a colored shadow, eye bitmaps and blush bitmaps, all placed by a list of 21 control
 * points in view coordinates. applyStyle supplies the photo, faces, bitmaps and lip color.
 * updateFromFace derives a zoom and offset that put one landmark at the view center, and builds
 * the control points once from the first eight landmarks through buildControlPoints. In adjustment
 * mode, touches drag the nearest point of the selected group, and later redraws reuse the moved
 * points, since they are rebuilt only after a size change or a different face. getBitmap maps the
 * points back to photo pixels and redraws the same overlays onto a full-size copy of the photo.
 */
package com.ralviria.beautyplus;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CustomView extends View {

    /**
     * When true, onDraw adds the blue dots of the selected group and onTouchEvent drags points;
     * when false, touches are consumed with no effect.
     */
    private boolean adjustmentMode = true;
    private static final int SELECT_LEFT_EYE = 1;
    private static final int SELECT_RIGHT_EYE = 2;
    private static final int SELECT_LIPS = 3;
    /**
     * Picks the index range used both for drawing dots and for hit testing: 1 gives points 0-3, 2
     * gives 4-7, 3 gives 8-17, and any other value gives every point.
     */
    private int selectionMode = SELECT_LIPS;
    private Context context;
    private FaceEventListener callback;

    /**
     * Only entry 0 is read, as the Face that drives the points; onDraw also needs this non-null
     * before it draws anything.
     */
    private SparseArray faces;
    private Bitmap baseBitmap;
    private Bitmap leftEyeBitmap, rightEyeBitmap;
    private Bitmap leftBlushBitmap, rightBlushBitmap;
    /**
     * Color of the shadow under the lip fill; drawFeatureShapes reads it on every draw.
     */
    private int shaderColor = Color.parseColor("#a60a02");

    /**
     * Parsed with Color.parseColor on every draw, so it must be a color string that method
     * accepts, or drawing throws.
     */
    private String lipColor;

    /**
     * Zoom applied around the view center so the face fills the view; updateFromFace recomputes it
     * and getBitmap divides by it.
     */
    private float adjustmentScaleFactor;
    /**
     * Shift that puts landmark 2 at the view center before the zoom; it is added when points are
     * built and subtracted when they are saved.
     */
    private float offsetX, offsetY;

    /**
     * 21 PointF in view coordinates: 0-3 left box, 4-7 right box, 8-17 lip outline, 18-20 blush
     * anchors. Null means they are rebuilt by the next updateFromFace that runs with a nonzero
     * width.
     */
    private List controlPoints;

    /**
     * Once a pair is set here, applyStyle no longer loads its sample pair.
     */
    public void setCheekBitmaps(Bitmap left, Bitmap right) {
        leftBlushBitmap = left;
        rightBlushBitmap = right;
        invalidate();
    }

    public void applyStyle(Bitmap baseBitmap, SparseArray faces, Bitmap leftEyeBitmap, Bitmap rightEyeBitmap, String lipColor, FaceEventListener callback) {
        // Renders this view in software, so the shadow layer on the lip paint is drawn;
        // hardware-accelerated canvases on older Android versions skip shadow layers on paths.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.callback = callback;
        // The sample blush bitmaps are drawn until setCheekBitmaps picks a pair; later calls keep it.
        if (leftBlushBitmap == null) {
            leftBlushBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sample_blush_left);
            rightBlushBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sample_blush_right);
        }

        this.baseBitmap = baseBitmap;
        this.leftEyeBitmap = leftEyeBitmap;
        this.rightEyeBitmap = rightEyeBitmap;
        this.lipColor = lipColor;

        this.faces = faces;

        if (this.faces != null && this.faces.size() > 0) {
            // Points of another face are rebuilt from it; the same face keeps them and their drags.
            if (faceResult != this.faces.valueAt(0)) {
                controlPoints = null;
            }
            faceResult = (Face) this.faces.valueAt(0);
            // Sets zoom and offset now; the points are built here only if the view already has a
            // width, otherwise during onDraw.
            updateFromFace(faceResult);
            invalidate();
        } else {
            // With no faces, the face and its points are cleared and the listener is told, so
            // callback must be non-null in this case.
            faceResult = null;
            controlPoints = null;
            callback.onNoFaceDetected();
        }
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Uses the on-screen control points mapped back to photo pixels, so drags made in adjustment
     * mode show in the result. Shadow radius and offsets are divided by the zoom to keep their
     * size relative to the face: at a factor of 2, radius 6 becomes 3 photo pixels. No blue dots
     * are drawn here.
     */
    public Bitmap getBitmap() {
        List controlPointsForSaving = getControlPointsForSaving();
        // Output takes the photo's pixel size, not the view's.
        Bitmap bmOverlay = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);

        canvas.drawBitmap(baseBitmap, 0, 0, null);
        if (controlPoints != null) {
            float inverseScale = 1 / adjustmentScaleFactor;
            drawFeatureShapes(canvas, controlPointsForSaving, 6 * inverseScale, 2 * inverseScale, 2 * inverseScale);
            drawLeftEye(canvas, controlPointsForSaving);
            drawRightEye(canvas, controlPointsForSaving);
            drawLeftBlush(canvas, controlPointsForSaving);
            drawRightBlush(canvas, controlPointsForSaving);
        }
        return bmOverlay;
    }

    public int getmCurrentSelection() {
        return selectionMode;
    }

    /**
     * updateFromFace overwrites this each time it runs, which includes every onDraw that has a
     * face.
     */
    public void setmAdjustmentScaleFactor(float f) {
        adjustmentScaleFactor = f;
    }

    public float getmAdjustmentScaleFactor() {
        return adjustmentScaleFactor;
    }


    /**
     * Previous touch position in whole pixels; ACTION_MOVE moves the point by the distance from
     * here.
     */
    int touchDownX, touchDownY;
    /**
     * Latest touch position, where the blue drag line starts.
     */
    int lastTouchX, lastTouchY;
    /**
     * Live element of controlPoints, so offsetting it changes the drawn shapes directly.
     */
    PointF selectedPoint = null;
    boolean dragging = false;
    /**
     * First Face taken from faces; applyStyle compares it by identity to decide whether to keep
     * the points.
     */
    private Face faceResult;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Points depend on the view size through the zoom and the center, so they are dropped and
        // rebuilt on the next draw; drags made so far are lost.
        controlPoints = null;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until applyStyle has run with a photo and a non-null faces array.
        if (baseBitmap != null && faces != null) {

            if (adjustmentMode && faceResult != null) {
                // Recomputes zoom and offset every frame from the current size; controlPoints are
                // kept unless null, so drags survive redraws.
                updateFromFace(faceResult);

                canvas.save();
                // The photo is shifted by the offset and then zoomed about the view center, the
                // same mapping updateFromFace applies to landmarks, so the overlays line up with
                // it.
                canvas.scale(adjustmentScaleFactor, adjustmentScaleFactor, getWidth() / 2, getHeight() / 2);
                canvas.drawBitmap(baseBitmap, offsetX, offsetY, null);
                canvas.restore();
                if (controlPoints != null) {
                    // Only this branch draws the dots; they go first, so the overlays are painted
                    // over them.
                    drawControlDots(canvas, controlPoints);
                    drawFeatureShapes(canvas, controlPoints, 6, 2, 2);
                    drawLeftEye(canvas, controlPoints);
                    drawRightEye(canvas, controlPoints);
                    drawLeftBlush(canvas, controlPoints);
                    drawRightBlush(canvas, controlPoints);
                }
            } else if (faceResult != null) {
                updateFromFace(faceResult);
                canvas.save();
                canvas.scale(adjustmentScaleFactor, adjustmentScaleFactor, getWidth() / 2, getHeight() / 2);
                canvas.drawBitmap(baseBitmap, offsetX, offsetY, null);
                canvas.restore();
                if (controlPoints != null) {
                    drawFeatureShapes(canvas, controlPoints, 6, 2, 2);
                    drawLeftEye(canvas, controlPoints);
                    drawRightEye(canvas, controlPoints);
                    drawLeftBlush(canvas, controlPoints);
                    drawRightBlush(canvas, controlPoints);
                }
            }
        }
    }

    /**
     * Inverse of the mapping in updateFromFace: unzoom about the view center, then remove the
     * offset. With a view 1080 wide, factor 2 and offsetX 140, x 340 goes to 540 + (340 - 540) / 2
     * = 440, then to 300 in the photo. Copies are returned and controlPoints itself is unchanged.
     */
    private List getControlPointsForSaving() {
        List alternate = new ArrayList();

        for (int i = 0; i < controlPoints.size(); ++i) {
            PointF p = new PointF(((PointF) controlPoints.get(i)).x, ((PointF) controlPoints.get(i)).y);
            Matrix shiftTransform = new Matrix();
            shiftTransform.postScale(1 / adjustmentScaleFactor, 1 / adjustmentScaleFactor, getWidth() / 2, getHeight() / 2);
            float[] a = {p.x, p.y};
            shiftTransform.mapPoints(a);
            p.x = a[0];
            p.y = a[1];
            p.offset(-offsetX, -offsetY);
            alternate.add(p);
        }
        return alternate;
    }

    /**
     * Euclidean distance truncated toward zero, so 7.9 becomes 7.
     */
    private int distance(PointF p1, PointF p2) {
        return (int) Math.sqrt((double) ((p1.x - p2.x) * (p1.x - p2.x)) + (p1.y - p2.y) * (p1.y - p2.y));
    }

    /**
     * Returns the list element itself rather than a copy, so onTouchEvent moves the control point
     * by offsetting it. There is no distance limit: the nearest point in the selected range is
     * picked wherever the touch lands. Ranges are left eye 0-3, right eye 4-7, lips 8-17, and every
     * point for any other value.
     */
    private PointF findNearestPoint(MotionEvent me) {
        PointF res = null;

        if (controlPoints != null) {
            if (controlPoints.size() > 0) {
                // Starts far above any on-screen distance; strict less-than keeps the earliest
                // point on a tie.
                int minDistance = 1000000;
                int size = controlPoints.size();
                int startIdx, endIdx;
                // Same ranges as drawControlDots, so only the dots shown can be grabbed.
                switch (selectionMode) {
                    case SELECT_LEFT_EYE:
                        startIdx = 0;
                        endIdx = 4;
                        break;
                    case SELECT_RIGHT_EYE:
                        startIdx = 4;
                        endIdx = 8;
                        break;
                    case SELECT_LIPS:
                        startIdx = 8;
                        endIdx = 18;
                        break;
                    default:
                        startIdx = 0;
                        endIdx = size;
                        break;
                }
                for (int idx = startIdx; idx < endIdx; ++idx) {
                    // Touch and control points are both in view coordinates, so no mapping is
                    // needed.
                    int dist = distance(new PointF(me.getX(), me.getY()), (PointF) controlPoints.get(idx));
                    if (dist < minDistance) {
                        res = (PointF) controlPoints.get(idx);
                        minDistance = dist;
                    }
                }
            }
        }
        return res;
    }

    /**
     * Turns eight landmark points, already in view coordinates, into the 21 control points. Inputs
     * 0 and 1 get eye boxes, 4 to 7 shape the lip outline, and 2 to 4 are copied as blush anchors.
     * Inputs 5, 6 and 7 are changed in place, and 5 and 6 become control points 12 and 8 as the
     * same objects.
     */
    private List buildControlPoints(List face, boolean fattenForm) {
        PointF noseBase = (PointF) face.get(7);
        PointF LE_R = (PointF) face.get(6);
        PointF LE_L = (PointF) face.get(5);
        PointF mouthAnchor = (PointF) face.get(4);

        List res = new ArrayList();

        // Eyes contours
        PointF L_Eye_Left = (PointF) face.get(0);
        PointF R_Eye_Right = (PointF) face.get(1);

        // Distance between inputs 0 and 1, truncated to an int; it sizes both boxes.
        int interEyeDistance = (int) Math.sqrt((double) ((L_Eye_Left.x - R_Eye_Right.x) * (L_Eye_Left.x - R_Eye_Right.x)) + (L_Eye_Left.y - R_Eye_Right.y) * (L_Eye_Left.y - R_Eye_Right.y));
        double eyeAngle = angleBetween(R_Eye_Right.x, R_Eye_Right.y, L_Eye_Left.x, L_Eye_Left.y);

        // Boxes are 0.32 by 0.24 of that distance; with 200 that is 64 by 48, so each box point
        // lies 32 across or 24 up or down from its center.
        int leWidth = (int) (interEyeDistance * 0.32f);
        int leHeight = (int) (interEyeDistance * 0.24f);

        RectF leftEyeRect = new RectF();
        leftEyeRect.left = L_Eye_Left.x - leWidth / 2;
        leftEyeRect.top = L_Eye_Left.y - leHeight / 2;
        leftEyeRect.right = L_Eye_Left.x + leWidth / 2;
        leftEyeRect.bottom = L_Eye_Left.y + leHeight / 2;

        int reWidth = (int) (interEyeDistance * 0.32f);
        int reHeight = (int) (interEyeDistance * 0.24f);

        RectF rightEyeRect = new RectF();
        rightEyeRect.left = R_Eye_Right.x - reWidth / 2;
        rightEyeRect.top = R_Eye_Right.y - reHeight / 2;
        rightEyeRect.right = R_Eye_Right.x + reWidth / 2;
        rightEyeRect.bottom = R_Eye_Right.y + reHeight / 2;

        // Points 0-3 are the left, top, right and bottom midpoints of the box around input 0;
        // points 4-7 do the same around input 1.
        res.add(new PointF(leftEyeRect.left, leftEyeRect.centerY()));
        res.add(new PointF(leftEyeRect.centerX(), leftEyeRect.top));
        res.add(new PointF(leftEyeRect.right, leftEyeRect.centerY()));
        res.add(new PointF(leftEyeRect.centerX(), leftEyeRect.bottom));

        res.add(new PointF(rightEyeRect.left, rightEyeRect.centerY()));
        res.add(new PointF(rightEyeRect.centerX(), rightEyeRect.top));
        res.add(new PointF(rightEyeRect.right, rightEyeRect.centerY()));
        res.add(new PointF(rightEyeRect.centerX(), rightEyeRect.bottom));

        // Mouth contours
        int distL2N = (int) Math.sqrt((double) ((mouthAnchor.x - LE_R.x) * (mouthAnchor.x - LE_R.x)) + (mouthAnchor.y - LE_R.y) * (mouthAnchor.y - LE_R.y));
        int distR2N = (int) Math.sqrt((double) ((mouthAnchor.x - LE_L.x) * (mouthAnchor.x - LE_L.x)) + (mouthAnchor.y - LE_L.y) * (mouthAnchor.y - LE_L.y));

        int cheeksDistance = (int) (distL2N >= distR2N ? distR2N : distL2N);
        // The compound assignment truncates back to int: 100 becomes 80.
        cheeksDistance /= 1.25f;

        // Moves input 7 down by an eighth of that, 10 for 80, with int division.
        noseBase.y += cheeksDistance / 8;
        // With fattenForm, inputs 6 and 5 move apart by a quarter each (20 for 80) and up by the
        // same amount.
        if (fattenForm) {
            LE_R.x -= cheeksDistance / 4;
            LE_L.x += cheeksDistance / 4;
            LE_R.y -= cheeksDistance / 4;
            LE_L.y -= cheeksDistance / 4;
        }
        PointF cheeksTop = new PointF((LE_R.x + LE_L.x) / 2f, (LE_R.y + LE_L.y) / 2f - ((noseBase.y - (LE_R.y + LE_L.y) / 2f)));
        // The bottom point sits cheeksDistance below input 4, centered between inputs 6 and 5.
        PointF cheeksBottom = new PointF((LE_R.x + LE_L.x) / 2f, mouthAnchor.y + cheeksDistance);

        // Side points lie a third of the way from that center toward each outer point, raised by a
        // quarter of cheeksDistance.
        PointF leftCP = new PointF(cheeksBottom.x - (cheeksBottom.x - LE_R.x) / 3, cheeksBottom.y - cheeksDistance / 4);
        PointF rightCP = new PointF(cheeksBottom.x + (LE_L.x - cheeksBottom.x) / 3, cheeksBottom.y - cheeksDistance / 4);

        // Points 8-12: outer point, side, bottom, side, outer point; the lip path joins them in
        // its first loop.
        res.add(LE_R);
        res.add(leftCP);
        res.add(cheeksBottom);
        res.add(rightCP);
        res.add(LE_L);

        // Point 13 is halfway between the midpoint of the two outer points and the shifted input
        // 7.
        PointF cheekCenter = new PointF(((LE_R.x + LE_L.x) / 2f + noseBase.x) / 2f, ((LE_R.y + LE_L.y) / 2f + noseBase.y) / 2f);

        res.add(cheekCenter);
        // Points 14 and 15 both start at the shifted input 7, and 16 and 17 at its height under
        // each outer point; the lip path uses 14-17 in its second loop.
        res.add(new PointF(noseBase.x, noseBase.y));

        res.add(new PointF(noseBase.x, noseBase.y));
        res.add(new PointF(LE_L.x, noseBase.y));
        res.add(new PointF(LE_R.x, noseBase.y));

        // Points 18, 19 and 20 copy inputs 3, 4 and 2; the blush draws center on 18 and 19 and
        // take their size from the distance to 20.
        res.add(new PointF(((PointF) face.get(3)).x, ((PointF) face.get(3)).y));
        res.add(new PointF(((PointF) face.get(4)).x, ((PointF) face.get(4)).y));

        res.add(new PointF(((PointF) face.get(2)).x, ((PointF) face.get(2)).y));

        return res;
    }

    /**
     * Draws 8-pixel blue circles for the selected group, using the same ranges as
     * findNearestPoint; they are filled because a new Paint keeps its default fill style.
     */
    private void drawControlDots(Canvas canvas, List controlPoints) {
        int startIdx, endIdx;

        Paint p = new Paint();
        p.setColor(Color.BLUE);
        p.setStrokeWidth(3f);
        int size = controlPoints.size();
        switch (selectionMode) {
            case SELECT_LEFT_EYE:
                startIdx = 0;
                endIdx = 4;
                break;
            case SELECT_RIGHT_EYE:
                startIdx = 4;
                endIdx = 8;
                break;
            case SELECT_LIPS:
                startIdx = 8;
                endIdx = 18;
                break;
            default:
                startIdx = 0;
                endIdx = size;
                break;
        }

        for (int i = startIdx; i < endIdx; ++i) {
            canvas.drawCircle(((PointF) controlPoints.get(i)).x, ((PointF) controlPoints.get(i)).y, 8, p);
        }
    }

    /**
     * Fills the lip outline from points 8-17 in lipColor at alpha 80 of 255, with a shaderColor
     * shadow offset by the negated dx and dy, so 2 and 2 place it up and to the left. While a
     * point is being dragged, it also draws a blue line from the last touch to that point.
     */
    private void drawFeatureShapes(Canvas canvas, List face, float shadowRadius, float dx, float dy) {
        Path leftEye = new Path();
        leftEye.moveTo(((PointF) face.get(0)).x, ((PointF) face.get(0)).y);
        leftEye.cubicTo(((PointF) face.get(0)).x, ((PointF) face.get(0)).y,
                ((PointF) face.get(1)).x, ((PointF) face.get(1)).y,
                ((PointF) face.get(2)).x, ((PointF) face.get(2)).y);
        leftEye.cubicTo(((PointF) face.get(2)).x, ((PointF) face.get(2)).y,
                ((PointF) face.get(3)).x, ((PointF) face.get(3)).y,
                ((PointF) face.get(0)).x, ((PointF) face.get(0)).y);

        Path rightEye = new Path();
        rightEye.moveTo(((PointF) face.get(4)).x, ((PointF) face.get(4)).y);
        rightEye.cubicTo(((PointF) face.get(4)).x, ((PointF) face.get(4)).y,
                ((PointF) face.get(5)).x, ((PointF) face.get(5)).y,
                ((PointF) face.get(6)).x, ((PointF) face.get(6)).y);
        rightEye.cubicTo(((PointF) face.get(6)).x, ((PointF) face.get(6)).y,
                ((PointF) face.get(7)).x, ((PointF) face.get(7)).y,
                ((PointF) face.get(4)).x, ((PointF) face.get(4)).y);

        // Each lip cubic has its first control on its start point, so it bends only toward the
        // second control: 8 to 10 via 9, 10 to 12 via 11, 12 to 8 via 13, then 8 to 12 via 14, 12
        // to 15 via 16, and 15 to 8 via 17.
        Path lips = new Path();
        lips.moveTo(((PointF) face.get(8)).x, ((PointF) face.get(8)).y);
        lips.cubicTo(((PointF) face.get(8)).x, ((PointF) face.get(8)).y,
                ((PointF) face.get(9)).x, ((PointF) face.get(9)).y,
                ((PointF) face.get(10)).x, ((PointF) face.get(10)).y);
        lips.cubicTo(((PointF) face.get(10)).x, ((PointF) face.get(10)).y,
                ((PointF) face.get(11)).x, ((PointF) face.get(11)).y,
                ((PointF) face.get(12)).x, ((PointF) face.get(12)).y);
        lips.cubicTo(((PointF) face.get(12)).x, ((PointF) face.get(12)).y,
                ((PointF) face.get(13)).x, ((PointF) face.get(13)).y,
                ((PointF) face.get(8)).x, ((PointF) face.get(8)).y);
        lips.cubicTo(((PointF) face.get(8)).x, ((PointF) face.get(8)).y,
                ((PointF) face.get(14)).x, ((PointF) face.get(14)).y,
                ((PointF) face.get(12)).x, ((PointF) face.get(12)).y);
        lips.cubicTo(((PointF) face.get(12)).x, ((PointF) face.get(12)).y,
                ((PointF) face.get(16)).x, ((PointF) face.get(16)).y,
                ((PointF) face.get(15)).x, ((PointF) face.get(15)).y);
        lips.cubicTo(((PointF) face.get(15)).x, ((PointF) face.get(15)).y,
                ((PointF) face.get(17)).x, ((PointF) face.get(17)).y,
                ((PointF) face.get(8)).x, ((PointF) face.get(8)).y);
        lips.lineTo(((PointF) face.get(8)).x, ((PointF) face.get(8)).y);


        Paint paint = new Paint();
        paint.setColor(Color.parseColor(lipColor));
        paint.setStrokeWidth(10);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Called after setColor, so it replaces the alpha taken from the color string.
        paint.setAlpha(80);
        paint.setShadowLayer(shadowRadius, -dx, -dy, shaderColor);

        canvas.drawPath(lips, paint);

        // Stroke of width 10 for the drag line; setColor below resets the alpha to opaque blue,
        // while the shadow layer stays.
        paint.setStyle(Paint.Style.STROKE);

        if (dragging && selectedPoint != null) {
            paint.setColor(Color.BLUE);
            canvas.drawLine(lastTouchX, lastTouchY, selectedPoint.x, selectedPoint.y, paint);
        }
    }

    /**
     * Computes zoom and offset from the face's landmarks on every call, and builds controlPoints
     * only when they are null and the view has a width. Landmarks 0, 1 and 7 bound a triangle
     * whose doubled width is fitted to the view width: a 1080-wide view and a 270-wide triangle
     * give a factor of 2. The offset moves landmark 2 to the view center.
     */
    private void updateFromFace(Face fc) {
        List face = fc.getLandmarks();
        Path facePath = new Path();
        facePath.moveTo(((Landmark) face.get(0)).getPosition().x, ((Landmark) face.get(0)).getPosition().y);
        facePath.lineTo(((Landmark) face.get(1)).getPosition().x, ((Landmark) face.get(1)).getPosition().y);
        facePath.lineTo(((Landmark) face.get(7)).getPosition().x, ((Landmark) face.get(7)).getPosition().y);
        facePath.lineTo(((Landmark) face.get(0)).getPosition().x, ((Landmark) face.get(0)).getPosition().y);

        RectF r = new RectF();
        facePath.computeBounds(r, true);

        float originalFaceHeight = r.height() * 2;
        adjustmentScaleFactor = getWidth() / (r.width()*2);
        offsetX = getWidth() / 2 - ((Landmark) face.get(2)).getPosition().x;
        offsetY = getHeight() / 2 - ((Landmark) face.get(2)).getPosition().y;

        Log.e("size", offsetX + " " + getWidth() + " " + getHeight());

        // Before layout the width is 0, and so is the factor, which would collapse every point
        // onto one spot; building therefore waits for a later onDraw.
        if (controlPoints == null && getWidth() > 0) {
            List alternate = new ArrayList();

            for (int i = 0; i < face.size(); ++i) {
                // Only the first eight landmarks are kept, and buildControlPoints reads indices 0
                // to 7.
                if (i < 8) {
                    // Offset first, then zoom about the view center, matching how onDraw draws the
                    // photo: with offsetX 140, factor 2 and center 540, x 300 becomes 440, then
                    // 340.
                    PointF p = new PointF(offsetX + ((Landmark) face.get(i)).getPosition().x, ((Landmark) face.get(i)).getPosition().y + offsetY);
                    Matrix shiftTransform = new Matrix();
                    shiftTransform.postScale(adjustmentScaleFactor, adjustmentScaleFactor, getWidth() / 2, getHeight() / 2);
                    float[] a = {p.x, p.y};
                    shiftTransform.mapPoints(a);
                    p.x = a[0];
                    p.y = a[1];
                    alternate.add(p);
                }
            }

            controlPoints = buildControlPoints(alternate, true);
        }
    }

    /**
     * Only toggles the dots and touch handling; the overlays are drawn either way.
     */
    public void setAdjustmentMode(boolean ajMode) {
        adjustmentMode = ajMode;
        invalidate();
    }

    /**
     * Takes effect on the next draw, since nothing is invalidated here.
     */
    public void setShaderColor(String shaderColor){
        this.shaderColor = Color.parseColor(shaderColor);
    }

    /**
     * Changes which dots are shown and which points a touch can grab.
     */
    public void setmCurrentSelection(int selection) {
        this.selectionMode = selection;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches are still consumed when not adjusting.
        if (!adjustmentMode) {
            return true;
        }

        lastTouchX = (int) event.getX();
        lastTouchY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Nearest point in the selected group, or null when there are no points; with
                // null, the following moves change nothing.
                selectedPoint = null;
                selectedPoint = findNearestPoint(event);

                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedPoint != null) {
                    // Moves by the change since the previous event; that previous position is
                    // truncated to whole pixels, so a down at 100.7 followed by a move to 105.2
                    // shifts the point by 5.2.
                    selectedPoint.offset(event.getX() - touchDownX, event.getY() - touchDownY);
                }

                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Release ends the drag; the moved point stays where it was left.
                selectedPoint = null;
                dragging = false;
                break;
        }

        invalidate(); // Request re-draw

        return true;
    }

    /**
     * Returns a Canvas.rotate angle in degrees that turns a drawing to follow the line from center
     * to target; atan2 takes the x difference first and the result is 270 minus it. A target to
     * the right gives 360, one below gives 90, and one to the left gives 180.
     */
    public float angleBetween(float centerX, float centerY, float targetX, float targetY) {

        float angle = (float) Math.toDegrees(Math.atan2(centerX - targetX, centerY

                - targetY));

        angle = 360 - angle - 90;

        return angle;

    }

    /**
     * Draws leftEyeBitmap over the box around points 0-3, tripled and turned with the line from
     * point 0 to point 2.
     */
    private void drawLeftEye(Canvas canvas, List face) {
        if (face != null) {
            if (face.size() > 3) {
                if (leftEyeBitmap != null) {
                    // When points 0 and 2 sit on one level the angle is 360, a full turn, so the
                    // bitmap is upright.
                    float eyeAngle = angleBetween(
                            ((PointF) face.get(0)).x, ((PointF) face.get(0)).y,
                            ((PointF) face.get(2)).x, ((PointF) face.get(2)).y
                    );
                    // Box from point 0's x, point 1's y, point 2's x and point 3's y, so dragging
                    // any of these points resizes it.
                    RectF eyesRect = new RectF(
                            ((PointF) face.get(0)).x,
                            ((PointF) face.get(1)).y,
                            ((PointF) face.get(2)).x,
                            ((PointF) face.get(3)).y
                    );

                    // Grows each side by the full width and height: 64 by 48 becomes 192 by 144
                    // around the same center.
                    eyesRect.inset(-eyesRect.width(), -eyesRect.height());


                    canvas.save();
                    // Rotates about the box center so the box stays in place; restore removes the
                    // rotation before the later draws.
                    canvas.rotate(eyeAngle, eyesRect.centerX(), eyesRect.centerY());

                    canvas.drawBitmap(leftEyeBitmap, null, eyesRect, null);

                    canvas.restore();
                }
            }
        }
    }

    /**
     * Draws leftBlushBitmap in a box on point 19, sized by its distance to point 20 and turned by
     * the angle from point 2 to point 0.
     */
    private void drawLeftBlush(Canvas canvas, List face) {
        if (face != null) {
            if (face.size() > 3) {
                if (leftEyeBitmap != null) {
                    // This angle is reversed from drawLeftEye's, so points 0 and 2 on one level
                    // give 180 and the bitmap is drawn turned half round.
                    float eyeAngle = angleBetween(
                            ((PointF) face.get(2)).x, ((PointF) face.get(2)).y,
                            ((PointF) face.get(0)).x, ((PointF) face.get(0)).y
                    );
                    // With a distance of 60, the box spans 30 to either side of point 19 and runs
                    // from 30 above it to 60 below it, 60 by 90.
                    int nce = distance((PointF) face.get(19), (PointF) face.get(20));
                    RectF cheekRect = new RectF(
                            ((PointF) face.get(19)).x - nce / 2,
                            ((PointF) face.get(19)).y - nce / 2,
                            ((PointF) face.get(19)).x + nce / 2,
                            ((PointF) face.get(19)).y + nce
                    );

                    canvas.save();
                    canvas.rotate(eyeAngle, cheekRect.centerX(), cheekRect.centerY());
                    canvas.drawBitmap(leftBlushBitmap, null, cheekRect, null);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Same as drawLeftBlush, but on point 18 with rightBlushBitmap; the angle still comes from
     * points 2 and 0 of the left box.
     */
    private void drawRightBlush(Canvas canvas, List face) {
        if (face != null) {
            if (face.size() > 3) {
                if (leftEyeBitmap != null) {
                    float cheekAngle = angleBetween(
                            ((PointF) face.get(2)).x, ((PointF) face.get(2)).y,
                            ((PointF) face.get(0)).x, ((PointF) face.get(0)).y
                    );
                    int nce = distance((PointF) face.get(18), (PointF) face.get(20));
                    RectF cheekRect = new RectF(
                            ((PointF) face.get(18)).x - nce / 2,
                            ((PointF) face.get(18)).y - nce / 2,
                            ((PointF) face.get(18)).x + nce / 2,
                            ((PointF) face.get(18)).y + nce
                    );

                    canvas.save();
                    canvas.rotate(cheekAngle, cheekRect.centerX(), cheekRect.centerY());
                    canvas.drawBitmap(rightBlushBitmap, null, cheekRect, null);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Draws rightEyeBitmap over the box around points 4-7, tripled and turned with the line from
     * point 4 to point 6.
     */
    private void drawRightEye(Canvas canvas, List face) {
        if (face != null) {
            if (face.size() > 7) {
                if (leftEyeBitmap != null) {
                    float eyeAngle = angleBetween(
                            ((PointF) face.get(4)).x, ((PointF) face.get(4)).y,
                            ((PointF) face.get(6)).x, ((PointF) face.get(6)).y
                    );
                    // Box from point 4's x, point 5's y, point 6's x and point 7's y, grown by the
                    // inset below as in drawLeftEye.
                    RectF eyesRect = new RectF(
                            ((PointF) face.get(4)).x,
                            ((PointF) face.get(5)).y,
                            ((PointF) face.get(6)).x,
                            ((PointF) face.get(7)).y
                    );

                    eyesRect.inset(-eyesRect.width(), -eyesRect.height());


                    canvas.save();
                    canvas.rotate(eyeAngle, eyesRect.centerX(), eyesRect.centerY());

                    canvas.drawBitmap(rightEyeBitmap, null, eyesRect, null);

                    canvas.restore();
                }
            }
        }
    }
}
