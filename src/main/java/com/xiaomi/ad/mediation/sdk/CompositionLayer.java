/*
 * Draws a group of child layers as one layer. The constructor builds the children from the layer
 * models, pairs each matted child with its matte, and links children to their parents through a
 * map keyed by model id. Drawing, bounds, progress, outline flags and key-path lookup are then
 * forwarded to the children in the layers list. An optional time-remap animation, or a callback
 * installed through addValueCallback, replaces the normal offset and scaling of progress before it
 * reaches the children.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LongSparseArray;

import com.bytedance.component.sdk.annotation.FloatRange;

import java.util.ArrayList;
import java.util.List;

import app.crypto.codec.text.strings.StringCipher;
import app.crypto.codec.text.strings.StringDecoder;

public class CompositionLayer extends BaseLayer {

    /**
     * Non-matte children in model order. The draw loop runs from the end of the list, so index 0
     * is painted last and ends up on top.
     */
    public final List<BaseLayer> layers = new ArrayList();

    /**
     * Scratch rectangle reused for each child in getBounds.
     */
    public final RectF childBounds = new RectF();

    /**
     * Composition bounds in canvas space, recomputed on every draw.
     */
    public final RectF clipRect = new RectF();

    public final Paint layerPaint = new Paint();

    /**
     * Null when the model has no time-remap value and no callback has been added.
     */
    public KeyframeAnimation<Float, Float> timeRemapping;

    public boolean clipToCompositionBounds = true;

    public CompositionLayer(com.bytedance.adsdk.lottie.v drawable, com.bytedance.adsdk.lottie.d.d.tg layerModel, List<com.bytedance.adsdk.lottie.d.d.tg> layerModels, Composition composition) {
        super(drawable, layerModel);
        AnimatableFloatValue timeRemappingValue = layerModel.m();
        if (timeRemappingValue != null) {
            this.timeRemapping = timeRemappingValue.createAnimation();
            addAnimation(this.timeRemapping);
            this.timeRemapping.addUpdateListener(this);
        } else {
            this.timeRemapping = null;
        }
        LongSparseArray layerMap = new LongSparseArray(composition.getLayers().size());
        BaseLayer mattedLayer = null;
        // Models are walked from last to first, and each kept layer is inserted at the front, so
        // the list ends up in model order. For models [A, B(ADD), C]: C is added, then B is added
        // and marked as matted, then A becomes B's matte and is not added, which leaves layers =
        // [B, C].
        for (int index = layerModels.size() - 1; index >= 0; index--) {
            com.bytedance.adsdk.lottie.d.d.tg childModel = layerModels.get(index);
            BaseLayer layer = BaseLayer.forModel(this, childModel, drawable, composition);
            // A null result from forModel is skipped and leaves any pending matted layer waiting
            // for the next real layer.
            if (layer != null) {
                // Every built layer goes into the map, including matte layers, so mattes can still
                // act as parents.
                layerMap.put(layer.getLayerModel().h(), layer);
                if (mattedLayer != null) {
                    // the layer processed right after a matted layer becomes its matte
                    mattedLayer.setMatteLayer(layer);
                    mattedLayer = null;
                } else {
                    this.layers.add(0, layer);
                    switch (childModel.v()) {
                        case ADD:
                        case INVERT:
                            mattedLayer = layer;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Parents are resolved only after all layers exist, because a parent may appear anywhere
        // in the model list. A b() value with no match in the map leaves the layer without a
        // parent.
        for (int i = 0; i < layerMap.size(); i++) {
            BaseLayer layer = (BaseLayer) layerMap.get(layerMap.keyAt(i));
            if (layer != null) {
                BaseLayer parentLayer = (BaseLayer) layerMap.get(layer.getLayerModel().b());
                if (parentLayer != null) {
                    layer.setParentLayer(parentLayer);
                }
            }
        }
    }

    @Override
    public void setOutlineMasksAndMattes(boolean outline) {
        super.setOutlineMasksAndMattes(outline);
        // Only children in the layers list are updated here; matte layers are reached only through
        // the layer they are set on.
        for (BaseLayer layer : this.layers) {
            layer.setOutlineMasksAndMattes(outline);
        }
    }

    public void setClipToCompositionBounds(boolean clip) {
        this.clipToCompositionBounds = clip;
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix matrix, int alpha) {
        Tracer.beginSection(StringDecoder.decryptString(new byte[]{}, 33));
        // The rectangle from (0,0) to the model's q() and x() values is mapped through the current
        // matrix to get the clip in canvas coordinates.
        this.clipRect.set(0.0f, 0.0f, layerModel.q(), layerModel.x());
        matrix.mapRect(this.clipRect);
        // With more than one child and partial alpha, the children are drawn into an offscreen
        // layer with that alpha at full opacity. The alpha is then applied once to the whole group
        // instead of to each overlapping child.
        boolean useLayerPaint = drawable.l() && this.layers.size() > 1 && alpha != 255;
        if (useLayerPaint) {
            this.layerPaint.setAlpha(alpha);
            CanvasUtils.saveLayerCompat(canvas, this.clipRect, this.layerPaint);
        } else {
            // Both branches push exactly one save, which matches the single restore after the
            // loop.
            canvas.save();
        }
        if (useLayerPaint) {
            alpha = 255;
        }
        for (int index = this.layers.size() - 1; index >= 0; index--) {
            boolean ignoreClip = false;
            boolean shouldDraw = true;
            if (!this.clipToCompositionBounds) {
                String name = layerModel.r();
                if (StringCipher.adLimit(new byte[]{}, 142).equals(name)) {
                    ignoreClip = true;
                }
            }
            // The same rectangle is intersected before each child. An empty rectangle disables
            // clipping, and a clip that comes out empty (clipRect returns false) skips that child.
            if (!ignoreClip) {
                if (this.clipRect.isEmpty()) {
                    shouldDraw = true;
                } else {
                    shouldDraw = canvas.clipRect(this.clipRect);
                }
            }
            if (shouldDraw) {
                this.layers.get(index).draw(canvas, matrix, alpha);
            }
        }
        canvas.restore();
        Tracer.endSection(StringDecoder.decryptString(new byte[]{}, 9));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The layer's own bounds come first, then each child's bounds are unioned in. RectF.union
        // does nothing for an empty child rectangle, so a child with no bounds does not stretch
        // the result.
        super.getBounds(outBounds, parentMatrix, applyParents);
        for (int index = this.layers.size() - 1; index >= 0; index--) {
            this.childBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
            // boundsMatrix is the inherited matrix prepared by the superclass call above, and
            // applyParents is forced to true for every child.
            this.layers.get(index).getBounds(this.childBounds, this.boundsMatrix, true);
            outBounds.union(this.childBounds);
        }
    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Only the time-remap property is handled here. A null callback clears the callback on the
        // existing animation and does not remove it. A non-null callback installs a new
        // callback-driven animation in its place.
        if (property == PropertyKeys.TIME_REMAP) {
            if (callback == null) {
                KeyframeAnimation<Float, Float> animation = this.timeRemapping;
                if (animation != null) {
                    animation.setValueCallback((ValueCallback) null);
                    return;
                }
                return;
            }
            ValueCallbackAnimation callbackAnimation = new ValueCallbackAnimation(callback);
            this.timeRemapping = callbackAnimation;
            callbackAnimation.addUpdateListener(this);
            addAnimation(this.timeRemapping);
        }
    }

    @Override
    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        super.setProgress(progress);
        if (this.timeRemapping != null) {
            // map the remapped frame onto the drawable's overall duration
            progress = ((this.timeRemapping.getValue().floatValue() * layerModel.f().getFrameRate()) - layerModel.f().getStartFrame()) / (drawable.w().getDurationFrames() + 0.01f);
        }
        if (this.timeRemapping == null) {
            // Without time remapping, the model's d() offset is subtracted instead.
            progress -= layerModel.d();
        }
        // The non-zero check guards the division. For example, 0.6 with d() = 0.2 becomes 0.4, and
        // with a() = 2 it becomes 0.2, unless the layer name matches the decoded string.
        if (layerModel.a() != 0.0f) {
            String name = layerModel.r();
            if (!StringDecoder.decryptString(new byte[]{}, 235).equals(name)) {
                progress /= layerModel.a();
            }
        }
        for (int index = this.layers.size() - 1; index >= 0; index--) {
            this.layers.get(index).setProgress(progress);
        }
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Each child searches with the same depth and partial path and appends its matches to the
        // shared accumulator, in list order.
        for (int i = 0; i < this.layers.size(); i++) {
            this.layers.get(i).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }
}
