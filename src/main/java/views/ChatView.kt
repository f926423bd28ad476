/*
 * Contract for the chat screen: the presenter reaches the toolbar, the title, the message list,
 * the input and the send button through contract objects. Each list row pairs a MessageItem's time
 * and text views with its Message, and Callback also listens to the toolbar's left button.
 */
package views

import bindings.LeftToolbarButton
import contract.ButtonContract
import contract.IconContract
import contract.ListContract
import contract.TextContract
import contracts.InputContract
import model.ListItem
import presenter.Screen
import ui.BottomBarHost

/** The chat with the dispatcher: the messages, newest at the bottom, and the field to write a new one. */
interface ChatView : Screen, BottomBarHost {
    fun getToolbarLeftButton(): IconContract
    fun getRightToolbarButton(): ButtonContract
    val toolbarTitle: TextContract<String>
    val messageList: ListContract<ListItem<MessageItem, Message>>
    val chatInput: InputContract
    val sendButton: ButtonContract

    class Message(val text: String, val time: Long, val outgoing: Boolean)

    interface MessageItem {
        fun getTimeView(): TextContract<String>
        fun getTextView(): TextContract<String>
    }

    interface Callback : Screen.PresenterHolder<ChatView>, LeftToolbarButton.Listener
}
