/*
 * Serializable snapshot of a game: current and previous state codes, guest flag, the game model,
 * game type, stage pack and stage level. Custom writeObject and readObject replace default field
 * serialization with a hand-ordered stream that begins with a version int. The two methods must
 * write and read the same fields in the same order.
 */
package com.raldeza.pyramid;

import com.raldeza.pyramid.model.PyramidGameModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PyramidGameState implements Serializable {
    /**
     * Fixed at 1, so changes to the class do not alter the id checked when a stream is read back.
     */
    private static final long serialVersionUID = 1;
    public int gameType;
    public boolean guestMode;
    public PyramidGameModel model;
    public int prevState;
    public int stageLevel;
    public int stagePackId;
    public int state;

    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        // A leading int of 0 or below skips every field, leaving 0, false and null. writeObject
        // always writes 1.
        if (objectInputStream.readInt() > 0) {
            this.state = objectInputStream.readInt();
            this.prevState = objectInputStream.readInt();
            this.guestMode = objectInputStream.readBoolean();
            // The model is read as a whole object, so PyramidGameModel must be Serializable;
            // otherwise writeObject throws NotSerializableException.
            this.model = (PyramidGameModel) objectInputStream.readObject();
            this.gameType = objectInputStream.readInt();
            this.stagePackId = objectInputStream.readInt();
            this.stageLevel = objectInputStream.readInt();
        }
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        // Version marker: a reader that finds 1 expects the seven values below in exactly this
        // order.
        objectOutputStream.writeInt(1);
        objectOutputStream.writeInt(this.state);
        objectOutputStream.writeInt(this.prevState);
        objectOutputStream.writeBoolean(this.guestMode);
        objectOutputStream.writeObject(this.model);
        objectOutputStream.writeInt(this.gameType);
        objectOutputStream.writeInt(this.stagePackId);
        objectOutputStream.writeInt(this.stageLevel);
    }
}
