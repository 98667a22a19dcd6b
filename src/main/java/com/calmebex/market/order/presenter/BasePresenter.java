/*
 * Ties one lazily built request model to a view through a small command set. The view deposits
 * values and sets the model's state and parameters through execute; LOAD_DATA then registers the
 * presenter as the model's observer and starts the request. When the model notifies, update reads
 * the error code, description, body and state off the model, copies the deposits into a fresh
 * result of the subclass's kind and passes it to whichever callback the view implements. The
 * deposits map lives across loads, so a value deposited once travels with every later result until
 * it is overwritten.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.model.BaseRequestModel;
import com.calmebex.market.order.view.PresenterView;
import com.calmebex.market.order.view.callback.PresenterCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Drives one request model for a view: the view deposits values, sets the model's state and
 * request data, then loads; when the model's answer arrives the presenter builds its result
 * (carrying the deposits back) and hands it to the view's callback on the main thread.
 */
public abstract class BasePresenter implements Observer {

    public enum Command {
        /** Keeps a value under a key; it comes back in the result: (String key, Object value). */
        DEPOSIT,
        /** Sets the model's state by ordinal: (int state). */
        SET_MODEL_STATE,
        /** Hands the request parameters to the model: (Object params). */
        SET_REQUEST_DATA,
        /** Sends the request: (boolean isManual). */
        LOAD_DATA,
        /** Reads a deposited value: (String key, Object default); execute returns it. */
        FETCH
    }

    private final Object view;
    /**
     * Keys are compared by String equality. A later DEPOSIT under the same key replaces the value,
     * and entries are never removed.
     */
    private final Map<String, Object> deposits = new HashMap<String, Object>();
    private BaseRequestModel<?> model;

    protected BasePresenter(Object view) {
        this.view = view;
    }

    /** The request model this presenter drives. */
    protected abstract BaseRequestModel<?> createModel();

    /** A fresh result of this presenter's own kind. */
    protected abstract PresenterResult createResult();

    protected final BaseRequestModel<?> getModel() {
        // Built on first use, so a subclass's createModel, which may set an initial state, runs
        // once per presenter, and every later command acts on that same instance.
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    public Object execute(Command command, Object... args) {
        switch (command) {
            case DEPOSIT:
                // With only a key, null is stored. The key then exists, so FETCH returns null for
                // it rather than its default.
                deposits.put((String) args[0], args.length > 1 ? args[1] : null);
                break;
            case SET_MODEL_STATE:
                // args[0] must be a non-null Integer; a missing, null or other-typed argument
                // throws.
                getModel().setState((Integer) args[0]);
                break;
            case SET_REQUEST_DATA:
                getModel().setParams(args.length > 0 ? args[0] : null);
                break;
            case LOAD_DATA:
                // Manual only when the first argument is a Boolean true. No argument, null, or a
                // string such as "true" all mean false.
                load(args.length > 0 && args[0] instanceof Boolean && (Boolean) args[0]);
                break;
            case FETCH:
                // Tests containsKey, not the value. For example FETCH("page", 1) returns 1 only if
                // "page" was never deposited; a key deposited with null returns null.
                return deposits.containsKey((String) args[0]) ? deposits.get((String) args[0]) : (args.length > 1 ? args[1] : null);
            default:
                break;
        }
        return null;
    }

    public void sendCommand(Command command, Object... args) {
        // Discards the return value, so a FETCH result can only be read through execute.
        execute(command, args);
    }

    public void sendCommandWithKey(Command command, String key, Object value) {
        execute(command, key, value);
    }

    public void executeWithKey(Command command, String key, Object value) {
        execute(command, key, value);
    }

    protected void load(boolean isManual) {
        BaseRequestModel<?> m = getModel();
        // Removing before adding keeps exactly one registration however many loads run, so each
        // answer reaches update once.
        m.deleteObserver(this);
        m.addObserver(this);
        m.requestDefault(isManual);
    }

    protected final Object get(String key) {
        return deposits.get(key);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observable and data arguments are ignored; everything is read from this presenter's
        // own model.
        BaseRequestModel<?> m = getModel();
        PresenterResult result = createResult();
        result.errorCode = m.getErrorCode();
        result.errorDesc = m.getErrorDesc();
        result.data = m.getBody();
        result.modelState = m.getState();
        // Copies the entries, so deposits made after this point do not change a result that has
        // already been delivered.
        result.deposits.putAll(deposits);
        deliver(result);
    }

    /** Hands a result to the view, through whichever of the callbacks it implements. */
    protected final void deliver(PresenterResult result) {
        // Checked in this order, and only the first matching interface is called; a view
        // implementing none of them never receives the result.
        if (view instanceof PresenterCallback) {
            ((PresenterCallback) view).onPresenterResult(result);
        } else if (view instanceof com.calmebex.market.order.view.listener.PresenterCallback) {
            ((com.calmebex.market.order.view.listener.PresenterCallback) view).onResult(result);
        } else if (view instanceof PresenterView.PresenterCallback) {
            ((PresenterView.PresenterCallback) view).onResult(result);
        } else if (view instanceof com.calmebex.market.order.view.PresenterCallback) {
            ((com.calmebex.market.order.view.PresenterCallback) view).onResult(result);
        }
    }

    /** The outcome of one load: the server's code and text, the model's body and state, the deposits. */
    public static class PresenterResult {
        int errorCode;
        /**
         * Empty until update replaces it with the model's text.
         */
        String errorDesc = "";
        Object data;
        int modelState;
        final Map<String, Object> deposits = new HashMap<String, Object>();

        public boolean isSuccess() {
            // Any nonzero code, negative or positive, counts as failure.
            return errorCode == 0;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public Object getData() {
            return data;
        }

        public int getModelState() {
            return modelState;
        }

        public int getState() {
            // Returns the same value as getModelState.
            return modelState;
        }

        public Object get(String key) {
            return deposits.get(key);
        }
    }
}
