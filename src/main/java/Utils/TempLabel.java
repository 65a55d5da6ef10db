/*
 * A label that copies a prototype label's UI, icons, font and border, so that text set on it
 * measures the same as text on the prototype.
 */
package Utils;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class TempLabel extends JLabel
{
    JPanel panel = new JPanel(new FlowLayout());

    public TempLabel(JLabel prototypeLabel)
    {
        this.setUI(prototypeLabel.getUI());
        this.setIcon(prototypeLabel.getIcon());
        this.setDisabledIcon(prototypeLabel.getDisabledIcon());
        this.setIconTextGap(prototypeLabel.getIconTextGap());
        this.setFont(prototypeLabel.getFont());
        this.setBorder(prototypeLabel.getBorder());

        panel.add(this);
    }

    /**
     * Returns the larger of width and this text's preferred width. Calling it for each string
     * gives the widest one. For example, width 40 and a text measuring 55 returns 55.
     */
    public int UpdateWidth(String text, int width)
    {
        setTempText(text);

        int textWidth = this.getPreferredSize().width;
        if (textWidth > width)
        {
            width = textWidth;
        }

        return width;
    }

    protected void setTempText(String text)
    {
        this.setText(text);
    }
}
