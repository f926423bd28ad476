/*
 * Shows a chat screen: onCreate sets the chat layout and styles the send button from the theme,
 * and the ChatView members hand out bindings for the toolbar, message list, input field and send
 * button. Each binding sits in a lazy delegate, so it is built on the first call to its getter,
 * not when the activity is constructed. Message rows come from ChatMessageViewHolderFactory, which
 * passes the row's view type and the list's layout direction to ChatMessageViewHolder. The holder
 * fixes the bubble's side, colours and corner shape once in its init block and then only exposes
 * its text and time bindings.
 */
package com.lanviren.taxi.android.presentation.chat

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BottomBarActivity
import contract.ButtonContract
import contract.IconContract
import contracts.InputContract
import contract.ListContract
import contract.TextContract
import views.ChatView
import views.ChatView.Message
import views.ChatView.MessageItem
import credit.CreditInfoPresenter
import presenter.Screen.PresenterHolder
import taxi222.driver.R
import messaging.ChatModel
import messaging.ChatPresenter
import layout.LayoutHelper
import model.ListItem
import recycler.ViewHolderFactory
import binding.ButtonBinding
import bindings.ChatInputBinding
import binding.ImageBinding
import bindings.LeftToolbarButton
import binding.TextBinding
import list.RecyclerListPresenter
import decoration.SpacingDecoration
import styling.Theme
import styling.ColorScheme

class ChatActivity : BottomBarActivity<ChatPresenter<ChatModel>, CreditInfoPresenter, PresenterHolder<*>>(),
        ChatView {
    /**
     * Built on the first call to getToolbarLeftButton, so presenterHolder is read at that moment
     * rather than during construction.
     */
    private val toolbarLeftButton = lazy {
        LeftToolbarButton(
                ImageBinding(this, R.id.toolbar_icon_left),
                presenterHolder
        )
    }
    private val toolbarRightButton = lazy { RightToolbarButton(this) }
    private val toolbarTitleBinding = lazy { TextBinding<TextView>(this, R.id.toolbar_title) }
    /**
     * reverseLayout is true, so item 0 is drawn at the bottom of the list and later items stack
     * above it.
     */
    private val messageListPresenter = lazy {
        RecyclerListPresenter<MessageItem, Message, RecyclerView.ViewHolder>(
                this, R.id.chat_list, ChatMessageViewHolderFactory(),
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true),
                SpacingDecoration(resources, R.dimen.size_L)
        )
    }
    private val chatInputBinding = lazy { ChatInputBinding(this) }
    private val sendButtonBinding = lazy {
        ButtonBinding<ImageButton>(this, R.id.chet_send_message_button)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LayoutHelper.setContentLayout(this, R.layout.chat)
        val theme = Theme.get(this)
        val sendButton = findViewById<ImageButton>(R.id.chet_send_message_button)

        // Replaces the button's background with an oval filled with the theme palette colour at
        // index 2.
        sendButton.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(theme.palette.getColor(2))
        }

        // mutate() gives this button its own drawable state so the tint does not spread to other
        // views sharing that drawable, and wrap makes it tintable through DrawableCompat.
        val tintedDrawable = DrawableCompat.wrap(sendButton.drawable.mutate())
        DrawableCompat.setTint(tintedDrawable, theme.tintColor)
    }

    override fun getToolbarLeftButton(): IconContract {
        return toolbarLeftButton.value
    }

    override fun getRightToolbarButton(): ButtonContract {
        return toolbarRightButton.value
    }

    override val toolbarTitle: TextContract<String> get() = toolbarTitleBinding.value

    override val messageList: ListContract<ListItem<MessageItem, Message>> get() = messageListPresenter.value

    override val chatInput: InputContract get() = chatInputBinding.value

    override val sendButton: ButtonContract get() = sendButtonBinding.value

    /**
     * Colours the button's text from ColorScheme once, when the binding is constructed.
     */
    class RightToolbarButton(activity: Activity) : ButtonBinding<TextView>(
            activity, R.id.toolbar_button_right
    ) {

        init {
            view.setTextColor(ColorScheme.getColor(activity))
        }
    }

    /**
     * Side and colours are fixed when a holder is created; RecyclerView reuses a holder only for
     * rows of the same view type, so a recycled bubble keeps the styling that matches its type.
     */
    class ChatMessageViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ChatMessageViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.chat_message_item, parent, false
                    ),
                    viewType,
                    parent.layoutDirection
            )
        }
    }

    class ChatMessageViewHolder(
            itemView: View,
            viewType: Int,
            layoutDirection: Int
    ) : RecyclerView.ViewHolder(itemView), MessageItem {
        private val textView: TextBinding<TextView>
        private val timeView: TextBinding<TextView>

        init {
            with(itemView) {
                val text = findViewById<TextView>(R.id.chat_message_item_text)
                val time = findViewById<TextView>(R.id.chat_message_item_time)

                textView = TextBinding(text)
                timeView = TextBinding(time)

                val context = itemView.context
                // View type 1 marks an outgoing message; any other value is styled as incoming.
                val isOutgoing = viewType == 1
                // Example: in a left-to-right layout an incoming message gives true xor false =
                // true (left) and an outgoing one gives true xor true = false (right); in
                // right-to-left both flip, since Gravity.LEFT and RIGHT are absolute.
                val isLeft = (layoutDirection == View.LAYOUT_DIRECTION_LTR) xor isOutgoing

                (text.layoutParams as LinearLayout.LayoutParams).apply {
                    gravity = if (isLeft) Gravity.LEFT else Gravity.RIGHT
                }

                val theme = Theme.get(context)
                // Time text uses colour 3 of the same incoming or outgoing palette that colours
                // the bubble below.
                time.setTextColor(when (isOutgoing) {
                    true -> theme.outgoingPalette.getColor(3)
                    false -> theme.incomingPalette.getColor(3)
                })

                val back = itemView.findViewById<LinearLayout>(R.id.chat_message_background)
                (back.layoutParams as FrameLayout.LayoutParams).apply {
                    gravity = if (isLeft) Gravity.LEFT else Gravity.RIGHT
                }

                val backgroundTheme = Theme.get(context)
                back.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE

                    val palette = when (isOutgoing) {
                        true -> backgroundTheme.outgoingPalette
                        false -> backgroundTheme.incomingPalette
                    }

                    setColor(palette.getColor(5))

                    val cornerRadius = context.resources.getDimension(R.dimen.button_corner_radius)

                    // Every corner is rounded except the top one on the side the bubble is aligned to
                    val radii = FloatArray(8); for (i in radii.indices) {
                        // The eight values are x/y radius pairs for top-left, top-right,
                        // bottom-right and bottom-left; with radius r a left bubble gets
                        // [0,0,r,r,r,r,r,r] and a right bubble [r,r,0,0,r,r,r,r].
                        radii[i] = when (i in (if (isLeft) 2..3 else 0..1) || i in 4..7) {
                            true -> cornerRadius
                            false -> .0f
                        }
                    }

                    cornerRadii = radii
                }

                (back.layoutParams as FrameLayout.LayoutParams).apply {
                    // Only the side away from the bubble's alignment gets the size_L margin: a
                    // left bubble has leftMargin 0 and rightMargin size_L, which keeps a gap to
                    // the opposite edge.
                    leftMargin = if (isLeft) 0 else itemView.resources.getDimensionPixelOffset(
                            R.dimen.size_L
                    )
                    rightMargin = if (isLeft) itemView.resources.getDimensionPixelOffset(
                            R.dimen.size_L
                    ) else 0
                }

                // Setting the params back on the view requests a new layout, so the gravity and
                // margin changes made above take effect.
                back.layoutParams = back.layoutParams
            }
        }

        /**
         * Both getters return the same binding instances created in init for the holder's whole
         * life.
         */
        override fun getTimeView(): TextContract<String> {
            return timeView
        }

        override fun getTextView(): TextContract<String> {
            return textView
        }
    }
}
