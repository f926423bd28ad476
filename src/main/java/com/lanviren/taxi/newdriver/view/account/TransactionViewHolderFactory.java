/*
 * Adapts createTransactionViewHolder on a bound DriverTransactionHistoryActivity into a
 * two-argument Kotlin function object, so TransactionTypeAdapter can create holders without
 * depending on the activity type.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

import transaction.DriverTransactionHistoryView;

// Function reference to DriverTransactionHistoryActivity#createTransactionViewHolder.
public final class TransactionViewHolderFactory extends FunctionReferenceImpl implements Function2 {

    /**
     * invoke casts the stored receiver back to DriverTransactionHistoryActivity, so only an instance of
     * that class may be passed here.
     */
    public TransactionViewHolderFactory(Object receiver) {
        // The arity of 2 matches invoke's two parameters; the owner class, name and signature
        // strings together with the receiver identify the referenced method for Kotlin's
        // function-reference equality and description.
        super(2, receiver, DriverTransactionHistoryActivity.class, "createTransactionViewHolder", "createTransactionViewHolder(Lcom/lanviren/taxi/newdriver/controller/transaction/DriverTransactionHistoryView$ViewType;Lkotlin/jvm/functions/Function1;)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", 0);
    }

    @Override
    public final Object invoke(Object typeArgument, Object inflaterArgument) {
        // Both casts are unchecked at compile time, so an argument of the wrong type fails here
        // with ClassCastException.
        DriverTransactionHistoryView.ViewType viewType = (DriverTransactionHistoryView.ViewType) typeArgument;
        Function1<Integer, View> inflater = (Function1<Integer, View>) inflaterArgument;
        return ((DriverTransactionHistoryActivity) this.receiver).createTransactionViewHolder(viewType, inflater);
    }
}
