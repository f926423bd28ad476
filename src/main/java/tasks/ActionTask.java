/*
 * Runs a task chosen by index against the stored owner.
 */
package tasks;

import app.offer.bubble.OfferBubble;

/** Tasks by index; 26: the offer bubble redraws its time line. */
public final class ActionTask implements Runnable {
    private final Object owner;
    private final int index;

    public ActionTask(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            // Index 26 expects an OfferBubble and redraws its timeline view. Any other index does
            // nothing.
            case 26:
                ((OfferBubble) owner).timeline.invalidate();
                break;
        }
    }
}
